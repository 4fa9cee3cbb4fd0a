package com.torrovo.ngtc.main

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to [MainActivity.onSupportNavigateUp], used as the app bar's fallback up handler.
 */
internal class OnSupportNavigateUpReference(receiver: Any) : FunctionReferenceImpl(0, receiver, MainActivity::class.java, "onSupportNavigateUp", "onSupportNavigateUp()Z", 0), Function0<Any?> {
    /**
     * Casts the stored receiver back to MainActivity; any other receiver type throws
     * ClassCastException here.
     */
    override fun invoke(): Boolean =
        (this.receiver as MainActivity).onSupportNavigateUp()
}
