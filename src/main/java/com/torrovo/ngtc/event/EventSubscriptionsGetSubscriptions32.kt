/*
 * Wraps a nullable Int in a new IntegerDataEvent; the Int? maps to a boxed java.lang.Integer,
 * which the descriptor reflects.
 */
package com.torrovo.ngtc.event

import kotlin.jvm.internal.FunctionReferenceImpl

import unnamed.ActionHandler2
import unnamed.IntegerDataEvent

internal object EventSubscriptionsGetSubscriptions32 : ActionHandler2<Int?, IntegerDataEvent>, FunctionReferenceImpl(1, IntegerDataEvent::class.java, "<init>", "<init>(Ljava/lang/Integer;)V", 0) {
    override fun invoke(p1: Int?): IntegerDataEvent { return IntegerDataEvent(p1) }
}
