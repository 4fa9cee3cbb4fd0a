package com.torrovo.ngtc.notification.firebase.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as Alias

/**
 * Unlike Links, both fields are non-null, so neither can be absent.
 */
@Keep
data class UserLinks (@Alias("self") val self: String,
                      @Alias("site") val site: String)
