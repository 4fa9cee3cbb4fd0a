/*
 * Builds a CallEventWrapper from a single Call argument; its input and descriptor match the
 * CallEvent and CallDataEvent factories, and only the owner class differs.
 */
package com.torrovo.ngtc.event

import com.torrovo.circuit.sdk.model.call.Call

import kotlin.jvm.internal.FunctionReferenceImpl

import unnamed.ActionHandler2
import unnamed.CallEventWrapper

internal object EventSubscriptionsGetSubscriptions5 : ActionHandler2<Call, CallEventWrapper>, FunctionReferenceImpl(1, CallEventWrapper::class.java, "<init>", "<init>(Lcom/torrovo/circuit/sdk/model/call/Call;)V", 0) {
    override fun invoke(p1: Call): CallEventWrapper { return CallEventWrapper(p1) }
}
