/*
 * Creates a new EmptyCircuitEvent on every invoke, taking no input, as its arity 0 and ()V
 * descriptor show.
 */
package com.torrovo.ngtc.event

import kotlin.jvm.internal.FunctionReferenceImpl

import unnamed.EmptyCircuitEvent
import unnamed.ZeroArgFactory

internal object EventSubscriptionsGetSubscriptions33 : ZeroArgFactory<EmptyCircuitEvent>, FunctionReferenceImpl(0, EmptyCircuitEvent::class.java, "<init>", "<init>()V", 0) {
    override fun invoke(): EmptyCircuitEvent { return EmptyCircuitEvent() }
}
