/*
 * Wraps a String in a new StringDataEvent; unlike the Boolean? factories, the parameter is
 * non-nullable, so Kotlin callers cannot pass null.
 */
package com.torrovo.ngtc.event

import com.torrovo.ngtc.event.blevents.StringDataEvent

import kotlin.jvm.internal.FunctionReferenceImpl

import unnamed.ActionHandler2

internal object EventSubscriptionsGetSubscriptions35 : ActionHandler2<String, StringDataEvent>, FunctionReferenceImpl(1, StringDataEvent::class.java, "<init>", "<init>(Ljava/lang/String;)V", 0) {
    override fun invoke(p1: String): StringDataEvent { return StringDataEvent(p1) }
}
