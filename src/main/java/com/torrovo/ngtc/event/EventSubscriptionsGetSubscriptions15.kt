/*
 * Wraps a List<String> in a new StringListEvent; the descriptor names the raw java.util.List,
 * since generic arguments are erased on the JVM.
 */
package com.torrovo.ngtc.event

import kotlin.jvm.internal.FunctionReferenceImpl

import unnamed.ActionHandler2
import unnamed.StringListEvent

internal object EventSubscriptionsGetSubscriptions15 : ActionHandler2<List<String>, StringListEvent>, FunctionReferenceImpl(1, StringListEvent::class.java, "<init>", "<init>(Ljava/util/List;)V", 0) {
    override fun invoke(p1: List<String>): StringListEvent { return StringListEvent(p1) }
}
