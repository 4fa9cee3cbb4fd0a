package com.torrovo.ngtc.notification.firebase.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as Alias

/**
 * Kept from shrinking. All fourteen fields are nullable with no defaults, so every one must be
 * passed. Only links uses a differing alias, "_links". createdOn and modifiedOn stay strings,
 * unlike the Long timestamp in ChatBodyLocation.
 */
@Keep
data class ChatContent(

    @Alias("_links")
    val links: Links?,

    /**
     * Unique identifier of the conversation message.
     */
    @Alias("messageId")
    val messageId: String?,
    /**
     * Unique identifier of the conversation.
     */
    @Alias("conversationId")
    val conversationId: String?,
    /**
     * Unique identifier of the account.
     */
    @Alias("accountId")
    val accountId: String?,
    /**
     * Conversation message content type.
     */
    @Alias("contentType")
    val contentType: String?,
    /**
     * Conversation message body.
     */
    @Alias("body")
    val body: String?,
    /**
     * Unique identifier of the actor who created the message.
     */
    @Alias("createdBy")
    val createdBy: String?,
    /**
     * Message created timestamp.
     */
    @Alias("createdOn")
    val createdOn: String?,
    /**
     * Unique identifier of the actor who modified the message.
     */
    @Alias("modifiedBy")
    val modifiedBy: String?,
    /**
     * Message modified timestamp.
     */
    @Alias("modifiedOn")
    val modifiedOn: String?,

    @Alias("reaction")
    val reaction: String?,

    @Alias("reactionId")
    val reactionId: String?,

    @Alias("participantType")
    val participantType: String?,

    @Alias("tag")
    val tag: String?,
)
