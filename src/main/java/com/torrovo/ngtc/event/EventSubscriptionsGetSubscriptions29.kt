/*
 * Wraps a nullable Boolean in a new BooleanEventHolder; null reaches the constructor unchanged, as
 * the boxed java.lang.Boolean descriptor allows.
 */
package com.torrovo.ngtc.event

import kotlin.jvm.internal.FunctionReferenceImpl

import unnamed.ActionHandler2
import unnamed.BooleanEventHolder

internal object EventSubscriptionsGetSubscriptions29 : ActionHandler2<Boolean?, BooleanEventHolder>, FunctionReferenceImpl(1, BooleanEventHolder::class.java, "<init>", "<init>(Ljava/lang/Boolean;)V", 0) {
    override fun invoke(p1: Boolean?): BooleanEventHolder { return BooleanEventHolder(p1) }
}
