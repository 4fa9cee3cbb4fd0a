/*
 * Gson-mapped chat message body with an optional cited message and optional content, both
 * defaulting to null.
 */
package com.torrovo.ngtc.notification.firebase.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ChatBody(
    @SerializedName("cite")
    val cite: CitedBody? = null,
    @SerializedName("content")
    val content: ContentBody? = null,
)
