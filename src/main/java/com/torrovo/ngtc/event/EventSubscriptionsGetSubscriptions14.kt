/*
 * Builds a JournalFilterEvent from one JournalFilter; the object is a singleton, so every caller
 * shares this same function reference, while each call still creates a new event.
 */
package com.torrovo.ngtc.event

import com.torrovo.circuit.sdk.model.calllog.JournalFilter

import kotlin.jvm.internal.FunctionReferenceImpl

import unnamed.ActionHandler2
import unnamed.JournalFilterEvent

internal object EventSubscriptionsGetSubscriptions14 : ActionHandler2<JournalFilter, JournalFilterEvent>, FunctionReferenceImpl(1, JournalFilterEvent::class.java, "<init>", "<init>(Lcom/torrovo/circuit/sdk/model/calllog/JournalFilter;)V", 0) {
    override fun invoke(p1: JournalFilter): JournalFilterEvent { return JournalFilterEvent(p1) }
}
