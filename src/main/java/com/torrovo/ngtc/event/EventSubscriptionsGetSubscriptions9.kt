/*
 * Combines a Call and a String into a new CallStringEvent; both arguments are non-nullable here,
 * and the descriptor lists them Call first, String second.
 */
package com.torrovo.ngtc.event

import com.torrovo.circuit.sdk.model.call.Call

import kotlin.jvm.internal.FunctionReferenceImpl

import unnamed.CallStringEvent
import unnamed.TwoArgFactory

internal object EventSubscriptionsGetSubscriptions9 : TwoArgFactory<Call, String, CallStringEvent>, FunctionReferenceImpl(2, CallStringEvent::class.java, "<init>", "<init>(Lcom/torrovo/circuit/sdk/model/call/Call;Ljava/lang/String;)V", 0) {
    override fun invoke(data1: Call, data2: String): CallStringEvent { return CallStringEvent(data1, data2) }
}
