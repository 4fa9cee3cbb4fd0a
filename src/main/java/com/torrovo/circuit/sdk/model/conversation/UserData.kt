/*
 * Holds a last-read timestamp plus counts of unread items and unread chats.
 */
package com.torrovo.circuit.sdk.model.conversation

import androidx.annotation.Keep

@Keep
data class UserData(
    val lastReadTimestamp: Long,
    val unreadItems: Int,
    val unreadChats: Int
)
