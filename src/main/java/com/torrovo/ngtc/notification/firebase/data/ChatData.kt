package com.torrovo.ngtc.notification.firebase.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as Alias

/**
 * Kept from shrinking. Message fields such as messageId sit inside the nested content, not at this
 * level. Every field is nullable, so any part may be absent.
 */
@Keep
data class ChatData(
    /**
     * Unique identifier of the publication.
     */
    @Alias("publicationId")
    val publicationId: String?,
    /**
     * The name of the topic that originated the notification.
     */
    @Alias("topic")
    val topic: String?,
    /**
     * Message notification method.
     */
    @Alias("method")
    val method: String?,
    /**
     * Message notification subject.
     */
    @Alias("subject")
    val subject: String?,
    @Alias("content")
    val content: ChatContent?,
    /**
     * The publisher that originated the notification.
     */
    @Alias("publisher")
    val publisher: Publisher?,
    /**
     * The subscription to the topic.
     */
    @Alias("subscription")
    val subscription: Subscription?,

    @Alias("notification")
    val notification: Notification?
)
