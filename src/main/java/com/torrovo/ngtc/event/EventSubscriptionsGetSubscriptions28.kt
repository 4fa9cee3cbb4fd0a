/*
 * Creates a new PlainEvent on each invoke, standing in as a zero-argument constructor reference.
 */
package com.torrovo.ngtc.event

import kotlin.jvm.internal.FunctionReferenceImpl

import unnamed.PlainEvent
import unnamed.ZeroArgFactory

internal object EventSubscriptionsGetSubscriptions28 : ZeroArgFactory<PlainEvent>, FunctionReferenceImpl(0, PlainEvent::class.java, "<init>", "<init>()V", 0) {
    override fun invoke(): PlainEvent { return PlainEvent() }
}
