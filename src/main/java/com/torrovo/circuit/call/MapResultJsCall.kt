/*
 * Wraps a ResultJsCall and applies transform to its value on both the callback and blocking paths,
 * while cancel, cancelImmediately and state delegate to the source. Errors pass through
 * untransformed.
 */
package com.torrovo.circuit.call

internal class MapResultJsCall<D, R>(private val source: ResultJsCall<D>, private val transform: (D) -> R) : ResultJsCall<R> {

    override fun execute(callback: ResultJsCall.Callback<R>) {
        source.execute(MapCallback(callback))
    }

    override fun executeBlocking(): R {
        // If the source throws, transform never runs and the exception propagates.
        return transform(source.executeBlocking())
    }

    override fun cancel() {
        source.cancel()
    }

    override fun cancelImmediately() {
        source.cancelImmediately()
    }

    override val state: JsCallState
        get() = source.state

    inner class MapCallback(private val callback: ResultJsCall.Callback<R>) : ResultJsCall.Callback<D> {
        override fun onCompleted(call: ResultJsCall<D>, value: D) {
            // Reports the wrapper rather than the source call, so the callback sees the call it
            // was given to.
            callback.onCompleted(this@MapResultJsCall, transform(value))
        }

        override fun onError(call: ResultJsCall<D>, error: JsCallException) {
            callback.onError(this@MapResultJsCall, error)
        }
    }
}
