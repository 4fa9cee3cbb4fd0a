/*
 * Maps a CallLogItem to a new CallLogItemEvent; the arity 1 and the signature handed to
 * FunctionReferenceImpl describe that one-parameter constructor when it is reflected on.
 */
package com.torrovo.ngtc.event

import com.torrovo.circuit.sdk.model.calllog.CallLogItem

import kotlin.jvm.internal.FunctionReferenceImpl

import unnamed.ActionHandler2
import unnamed.CallLogItemEvent

internal object EventSubscriptionsGetSubscriptions13 : ActionHandler2<CallLogItem, CallLogItemEvent>, FunctionReferenceImpl(1, CallLogItemEvent::class.java, "<init>", "<init>(Lcom/torrovo/circuit/sdk/model/calllog/CallLogItem;)V", 0) {
    override fun invoke(p1: CallLogItem): CallLogItemEvent { return CallLogItemEvent(p1) }
}
