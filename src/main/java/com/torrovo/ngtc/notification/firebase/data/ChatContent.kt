package com.torrovo.ngtc.notification.firebase.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Kept from shrinking. All fourteen fields are nullable with no defaults, so every one must be
 * passed. Only links uses a differing alias, "_links". createdOn and modifiedOn stay strings,
 * unlike the Long timestamp in ChatBodyLocation.
 */
@Keep
data class ChatContent(

    @SerializedName("_links")
    val links: Links?,

    /**
     * Unique identifier of the conversation message.
     */
    @SerializedName("messageId")
    val messageId: String?,
    /**
     * Unique identifier of the conversation.
     */
    @SerializedName("conversationId")
    val conversationId: String?,
    /**
     * Unique identifier of the account.
     */
    @SerializedName("accountId")
    val accountId: String?,
    /**
     * Conversation message content type.
     */
    @SerializedName("contentType")
    val contentType: String?,
    /**
     * Conversation message body.
     */
    @SerializedName("body")
    val body: String?,
    /**
     * Unique identifier of the actor who created the message.
     */
    @SerializedName("createdBy")
    val createdBy: String?,
    /**
     * Message created timestamp.
     */
    @SerializedName("createdOn")
    val createdOn: String?,
    /**
     * Unique identifier of the actor who modified the message.
     */
    @SerializedName("modifiedBy")
    val modifiedBy: String?,
    /**
     * Message modified timestamp.
     */
    @SerializedName("modifiedOn")
    val modifiedOn: String?,

    @SerializedName("reaction")
    val reaction: String?,

    @SerializedName("reactionId")
    val reactionId: String?,

    @SerializedName("participantType")
    val participantType: String?,

    @SerializedName("tag")
    val tag: String?,
)
