/*
 * The completable await turns this into coroutine cancellation rather than an error.
 */
package com.torrovo.circuit.call

open class JsCallCanceledException(message: String? = null, cause: Throwable? = null)
    : JsCallException(message, cause)
