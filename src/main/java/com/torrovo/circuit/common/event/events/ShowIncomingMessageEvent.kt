/*
 * Wraps a user, conversation and conversation item into one three-value event; user, conv and
 * convItem read back data1, data2 and data3 of the Event.Data3Event base, in that order.
 */
package com.torrovo.circuit.common.event.events

import com.torrovo.circuit.sdk.core.eventbus.Event
import com.torrovo.circuit.sdk.model.conversation.Conversation
import com.torrovo.circuit.sdk.model.conversation.ConversationItem
import com.torrovo.circuit.sdk.model.user.User

class ShowIncomingMessageEvent(
        user: User,
        conversation: Conversation,
        item: ConversationItem
) : Event.Data3Event<User, Conversation, ConversationItem>(user, conversation, item) {
    val user: User = data1
    val conv: Conversation = data2
    val convItem: ConversationItem = data3
}
