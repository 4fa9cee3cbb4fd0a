/*
 * Carries the type of an RTC item as a single enum field.
 */
package com.torrovo.circuit.sdk.model.conversation

import androidx.annotation.Keep

@Keep
data class ConversationItemRtcItem(
    val type: RtcItemType
)
