/*
 * Wraps a nullable Boolean in a new BooleanEventWrapper, one of several Boolean-input factories
 * here that differ only in the event class built.
 */
package com.torrovo.ngtc.event

import kotlin.jvm.internal.FunctionReferenceImpl

import unnamed.ActionHandler2
import unnamed.BooleanEventWrapper

internal object EventSubscriptionsGetSubscriptions4 : ActionHandler2<Boolean?, BooleanEventWrapper>, FunctionReferenceImpl(1, BooleanEventWrapper::class.java, "<init>", "<init>(Ljava/lang/Boolean;)V", 0) {
    override fun invoke(p1: Boolean?): BooleanEventWrapper { return BooleanEventWrapper(p1) }
}
