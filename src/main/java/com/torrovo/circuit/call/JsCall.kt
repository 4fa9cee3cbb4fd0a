/*
 * The contract both call kinds share: an observable state, execute and two cancel forms; name
 * defaults to null.
 */
package com.torrovo.circuit.call

interface JsCall {
    val name: String? get() = null

    val state: JsCallState

    @Throws(IllegalStateException::class)
    fun execute()

    @Throws(IllegalStateException::class)
    fun cancel()

    @Throws(IllegalStateException::class)
    fun cancelImmediately()
}
