/*
 * Hooks run before, after and on failure of calls; by default they do nothing.
 */
package com.torrovo.circuit.call

interface Interceptor {
    fun onBefore(call: JsCall) {}
    fun onCompleted(call: JsCall, result: Any?) {}
    fun onError(call: JsCall, error: JsCallException) {}
}
