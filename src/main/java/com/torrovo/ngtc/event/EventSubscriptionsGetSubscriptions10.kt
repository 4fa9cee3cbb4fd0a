/*
 * Wraps a String and a nullable Boolean into a new StringBooleanEvent, in that order; a null
 * Boolean is passed to the constructor unchanged.
 */
package com.torrovo.ngtc.event

import kotlin.jvm.internal.FunctionReferenceImpl

import unnamed.StringBooleanEvent
import unnamed.TwoArgFactory

internal object EventSubscriptionsGetSubscriptions10 : TwoArgFactory<String, Boolean?, StringBooleanEvent>, FunctionReferenceImpl(2, StringBooleanEvent::class.java, "<init>", "<init>(Ljava/lang/String;Ljava/lang/Boolean;)V", 0) {
    override fun invoke(data1: String, data2: Boolean?): StringBooleanEvent { return StringBooleanEvent(data1, data2) }
}
