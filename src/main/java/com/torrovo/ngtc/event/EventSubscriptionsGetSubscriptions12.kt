/*
 * Turns a single CallLogItem into a new CallLogItemEvent2 by calling its constructor, serving as a
 * one-argument constructor reference with arity 1 declared to FunctionReferenceImpl.
 */
package com.torrovo.ngtc.event

import com.torrovo.circuit.sdk.model.calllog.CallLogItem

import kotlin.jvm.internal.FunctionReferenceImpl

import unnamed.ActionHandler2
import unnamed.CallLogItemEvent2

internal object EventSubscriptionsGetSubscriptions12 : ActionHandler2<CallLogItem, CallLogItemEvent2>, FunctionReferenceImpl(1, CallLogItemEvent2::class.java, "<init>", "<init>(Lcom/torrovo/circuit/sdk/model/calllog/CallLogItem;)V", 0) {
    override fun invoke(p1: CallLogItem): CallLogItemEvent2 { return CallLogItemEvent2(p1) }
}
