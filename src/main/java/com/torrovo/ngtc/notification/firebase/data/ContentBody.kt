package com.torrovo.ngtc.notification.firebase.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as Alias

/**
 * All three properties are nullable, so callers must handle each being absent.
 */
@Keep
data class ContentBody(
    @Alias("body") val body: String?,
    @Alias("contentType") val contentType: String?,
    @Alias("fallbackText") val fallbackText: String?
)
