/*
 * Turns one Call into a new CallDataEvent; it is one of three single-argument Call factories here,
 * each naming its own owner class in FunctionReferenceImpl.
 */
package com.torrovo.ngtc.event

import com.torrovo.circuit.sdk.model.call.Call

import kotlin.jvm.internal.FunctionReferenceImpl

import unnamed.ActionHandler2
import unnamed.CallDataEvent

internal object EventSubscriptionsGetSubscriptions7 : ActionHandler2<Call, CallDataEvent>, FunctionReferenceImpl(1, CallDataEvent::class.java, "<init>", "<init>(Lcom/torrovo/circuit/sdk/model/call/Call;)V", 0) {
    override fun invoke(p1: Call): CallDataEvent { return CallDataEvent(p1) }
}
