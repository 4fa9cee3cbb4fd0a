/*
 * Wraps a GetStuffResult in a new GetStuffEvent, presenting the constructor as a one-argument
 * function whose owner class is GetStuffEvent.
 */
package com.torrovo.ngtc.event

import com.torrovo.circuit.sdk.model.GetStuffResult

import kotlin.jvm.internal.FunctionReferenceImpl

import unnamed.ActionHandler2
import unnamed.GetStuffEvent

internal object EventSubscriptionsGetSubscriptions23 : ActionHandler2<GetStuffResult, GetStuffEvent>, FunctionReferenceImpl(1, GetStuffEvent::class.java, "<init>", "<init>(Lcom/torrovo/circuit/sdk/model/GetStuffResult;)V", 0) {
    override fun invoke(p1: GetStuffResult): GetStuffEvent { return GetStuffEvent(p1) }
}
