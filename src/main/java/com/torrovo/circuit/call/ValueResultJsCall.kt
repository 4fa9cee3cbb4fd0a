/*
 * A call that is already complete and wraps a fixed value. executeBlocking returns the value, and
 * execute hands it to the callback at once on the calling thread. state always reports
 * FINISHED_SUCCESS, and both cancel methods do nothing.
 */
package com.torrovo.circuit.call

internal class ValueResultJsCall<T>(
    private val value: T,
    override val name: String? = null
) : ResultJsCall<T> {
    override fun cancel() {
        // do nothing
    }

    override fun cancelImmediately() {
        // do nothing
    }

    override fun executeBlocking(): T {
        return value
    }

    override val state: JsCallState get() = JsCallState.FINISHED_SUCCESS

    override fun execute(callback: ResultJsCall.Callback<T>) {
        callback.onCompleted(this, value)
    }

}
