/*
 * Pairs one CallLogItem with an array of JournalFilter into a new CallLogItemFilters, passing both
 * straight to its constructor.
 */
package com.torrovo.ngtc.event

import com.torrovo.circuit.sdk.model.calllog.CallLogItem
import com.torrovo.circuit.sdk.model.calllog.JournalFilter

import kotlin.jvm.internal.FunctionReferenceImpl

import unnamed.CallLogItemFilters
import unnamed.TwoArgFactory

/**
 * The signature string mirrors the constructor's JVM descriptor, with the array written as [L...;,
 * so a change to that constructor's parameters calls for a matching edit here.
 */
internal object EventSubscriptionsGetSubscriptions11 : TwoArgFactory<CallLogItem, Array<JournalFilter>, CallLogItemFilters>, FunctionReferenceImpl(2, CallLogItemFilters::class.java, "<init>", "<init>(Lcom/torrovo/circuit/sdk/model/calllog/CallLogItem;[Lcom/torrovo/circuit/sdk/model/calllog/JournalFilter;)V", 0) {
    override fun invoke(data1: CallLogItem, data2: Array<JournalFilter>): CallLogItemFilters { return CallLogItemFilters(data1, data2) }
}
