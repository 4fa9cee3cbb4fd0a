/*
 * Chains two result calls: the source runs first, transform turns its value into a second call,
 * and that call's result becomes the final one. Cancelling and state are forwarded only to the
 * source, so once the transformed call exists, it is neither cancelled nor reflected in state by
 * this wrapper.
 */
package com.torrovo.circuit.call

internal class SwitchMapResultJsCall<D, R>(
    private val source: ResultJsCall<D>,
    private val transform: (D) -> ResultJsCall<R>
) : ResultJsCall<R> {

    override fun cancel() {
        source.cancel()
    }

    override fun cancelImmediately() {
        source.cancelImmediately()
    }

    @Throws(JsCallException::class)
    override fun executeBlocking(): R {
        val resultValue = source.executeBlocking()
        // The second call is made only after the source finishes, and an exception from either
        // call propagates unchanged.
        return transform(resultValue).executeBlocking()
    }

    override val state: JsCallState
        get() = source.state

    override fun execute(callback: ResultJsCall.Callback<R>) {
        source.execute(SwitchMapCallback(callback))
    }

    inner class SwitchMapCallback(
        private val callback: ResultJsCall.Callback<R>
    ) : ResultJsCall.Callback<D> {
        override fun onCompleted(call: ResultJsCall<D>, o: D) {
            // The caller's callback goes straight to the transformed call, so its onCompleted and
            // onError report that call rather than this wrapper.
            transform.invoke(o).execute(callback)
        }


        override fun onError(call: ResultJsCall<D>, error: JsCallException) {
            // A source failure is reported as this wrapper's error, so transform is skipped.
            callback.onError(this@SwitchMapResultJsCall, error)
        }
    }
}
