/*
 * Wraps a conversation item around one required RTC item.
 */
package com.torrovo.circuit.sdk.model.conversation

import androidx.annotation.Keep

@Keep
data class ConversationItem(
    val rtc: ConversationItemRtcItem
)
