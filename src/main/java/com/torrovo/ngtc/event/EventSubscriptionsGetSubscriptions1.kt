/*
 * Builds a fresh PollingState on every invoke, acting as a zero-argument constructor reference
 * whose FunctionReferenceImpl arity is 0.
 */
package com.torrovo.ngtc.event

import kotlin.jvm.internal.FunctionReferenceImpl

import unnamed.PollingState
import unnamed.ZeroArgFactory

internal object EventSubscriptionsGetSubscriptions1 : ZeroArgFactory<PollingState>, FunctionReferenceImpl(0, PollingState::class.java, "<init>", "<init>()V", 0) {
    override fun invoke(): PollingState { return PollingState() }
}
