/*
 * Creates a BooleanEvent from a nullable Boolean, forwarding null as is; the descriptor uses
 * java.lang.Boolean because the value is boxed.
 */
package com.torrovo.ngtc.event

import kotlin.jvm.internal.FunctionReferenceImpl

import unnamed.ActionHandler2
import unnamed.BooleanEvent

internal object EventSubscriptionsGetSubscriptions17 : ActionHandler2<Boolean?, BooleanEvent>, FunctionReferenceImpl(1, BooleanEvent::class.java, "<init>", "<init>(Ljava/lang/Boolean;)V", 0) {
    override fun invoke(p1: Boolean?): BooleanEvent { return BooleanEvent(p1) }
}
