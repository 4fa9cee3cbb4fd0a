/*
 * Combines a Call and a nullable Boolean into a new CallBooleanEvent, in that order; a null
 * Boolean is forwarded unchanged to the constructor's java.lang.Boolean parameter.
 */
package com.torrovo.ngtc.event

import com.torrovo.circuit.sdk.model.call.Call

import kotlin.jvm.internal.FunctionReferenceImpl

import unnamed.CallBooleanEvent
import unnamed.TwoArgFactory

internal object EventSubscriptionsGetSubscriptions8 : TwoArgFactory<Call, Boolean?, CallBooleanEvent>, FunctionReferenceImpl(2, CallBooleanEvent::class.java, "<init>", "<init>(Lcom/torrovo/circuit/sdk/model/call/Call;Ljava/lang/Boolean;)V", 0) {
    override fun invoke(data1: Call, data2: Boolean?): CallBooleanEvent { return CallBooleanEvent(data1, data2) }
}
