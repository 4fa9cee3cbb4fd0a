/*
 * Wraps one Conversation in a new ConversationEvent; the signature string names the Conversation
 * class by its full slash-separated path, so moving that class means updating it.
 */
package com.torrovo.ngtc.event

import com.torrovo.circuit.sdk.model.conversation.Conversation

import kotlin.jvm.internal.FunctionReferenceImpl

import unnamed.ActionHandler2
import unnamed.ConversationEvent

internal object EventSubscriptionsGetSubscriptions16 : ActionHandler2<Conversation, ConversationEvent>, FunctionReferenceImpl(1, ConversationEvent::class.java, "<init>", "<init>(Lcom/torrovo/circuit/sdk/model/conversation/Conversation;)V", 0) {
    override fun invoke(p1: Conversation): ConversationEvent { return ConversationEvent(p1) }
}
