package com.torrovo.ngtc.notification.firebase.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Kept from shrinking. Message fields such as messageId sit inside the nested content, not at this
 * level. Every field is nullable, so any part may be absent.
 */
@Keep
data class ChatData(
    /**
     * Unique identifier of the publication.
     */
    @SerializedName("publicationId")
    val publicationId: String?,
    /**
     * The name of the topic that originated the notification.
     */
    @SerializedName("topic")
    val topic: String?,
    /**
     * Message notification method.
     */
    @SerializedName("method")
    val method: String?,
    /**
     * Message notification subject.
     */
    @SerializedName("subject")
    val subject: String?,
    @SerializedName("content")
    val content: ChatContent?,
    /**
     * The publisher that originated the notification.
     */
    @SerializedName("publisher")
    val publisher: Publisher?,
    /**
     * The subscription to the topic.
     */
    @SerializedName("subscription")
    val subscription: Subscription?,

    @SerializedName("notification")
    val notification: Notification?
)
