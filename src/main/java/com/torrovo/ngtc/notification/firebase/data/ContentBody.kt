/*
 * Holds a JSON message body with its content type and fallback text, all nullable so absent keys
 * read as null.
 */
package com.torrovo.ngtc.notification.firebase.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ContentBody(
    @SerializedName("body") val body: String?,
    @SerializedName("contentType") val contentType: String?,
    @SerializedName("fallbackText") val fallbackText: String?
)
