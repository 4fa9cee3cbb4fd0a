/*
 * Wraps one Call in a new CallEvent; sibling factories here take the same Call but build
 * CallEventWrapper or CallDataEvent instead.
 */
package com.torrovo.ngtc.event

import com.torrovo.circuit.sdk.model.call.Call

import kotlin.jvm.internal.FunctionReferenceImpl

import unnamed.ActionHandler2
import unnamed.CallEvent

internal object EventSubscriptionsGetSubscriptions20 : ActionHandler2<Call, CallEvent>, FunctionReferenceImpl(1, CallEvent::class.java, "<init>", "<init>(Lcom/torrovo/circuit/sdk/model/call/Call;)V", 0) {
    override fun invoke(p1: Call): CallEvent { return CallEvent(p1) }
}
