package com.torrovo.circuit.domain

import com.torrovo.circuit.call.JsCall

/**
 * Builds one JsCall per proxy invocation from that invocation's arguments.
 */
sealed class JsCallFactory {

    /**
     * Create [JsCall] using specified method arguments
     */
    internal abstract fun createCall(args: Array<out Any?>?): JsCall
}
