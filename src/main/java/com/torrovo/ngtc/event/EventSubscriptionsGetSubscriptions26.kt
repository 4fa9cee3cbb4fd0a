/*
 * Does the same as EventSubscriptionsGetSubscriptions24: one SessionClosedEnum in, a new
 * SessionClosedEvent out, with an identical constructor signature, yet as a separate singleton
 * instance.
 */
package com.torrovo.ngtc.event

import com.torrovo.ngtc.event.blevents.SessionClosedEvent

import kotlin.jvm.internal.FunctionReferenceImpl

import unnamed.ActionHandler2

internal object EventSubscriptionsGetSubscriptions26 : ActionHandler2<SessionClosedEvent.SessionClosedEnum, SessionClosedEvent>, FunctionReferenceImpl(1, SessionClosedEvent::class.java, "<init>", "<init>(Lcom/torrovo/ngtc/event/blevents/SessionClosedEvent\$SessionClosedEnum;)V", 0) {
    override fun invoke(p1: SessionClosedEvent.SessionClosedEnum): SessionClosedEvent { return SessionClosedEvent(p1) }
}
