/*
 * Builds a ParticipantEvent from a String and a Participant and returns that event.
 */
package com.torrovo.ngtc.event

import com.torrovo.circuit.sdk.model.call.Participant

import kotlin.jvm.internal.FunctionReferenceImpl

import unnamed.ParticipantEvent
import unnamed.TwoArgFactory

/**
 * Arity 2 and the descriptor list the String before the Participant, matching the argument order
 * invoke passes to the constructor.
 */
internal object EventSubscriptionsGetSubscriptions3 : TwoArgFactory<String, Participant, ParticipantEvent>, FunctionReferenceImpl(2, ParticipantEvent::class.java, "<init>", "<init>(Ljava/lang/String;Lcom/torrovo/circuit/sdk/model/call/Participant;)V", 0) {
    override fun invoke(data1: String, data2: Participant): ParticipantEvent {
        val event = ParticipantEvent(data1, data2)
        val eventData1 = event.data1
        val eventData2 = event.data2
        return event
    }
}
