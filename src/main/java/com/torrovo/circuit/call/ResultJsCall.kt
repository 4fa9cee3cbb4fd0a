/*
 * A JS call producing a value of type D, delivered to a Callback or returned by executeBlocking.
 */
package com.torrovo.circuit.call

public interface ResultJsCall<D> : JsCall {

    /**
     * The plain execute uses a shared no-op callback, dropping the result; the cast is unchecked
     * since that callback is typed Any?.
     */
    @Suppress("UNCHECKED_CAST")
    override fun execute() {
        execute(emptyCallback as Callback<D>)
    }

    public fun execute(callback: Callback<D>)

    public fun executeBlocking(): D

    public interface Callback<D> {

        public fun onCompleted(call: ResultJsCall<D>, value: D)

        public fun onError(call: ResultJsCall<D>, error: JsCallException)
    }

    public open class SimpleCallback<D> : Callback<D> {

        override fun onCompleted(call: ResultJsCall<D>, value: D) {}

        override fun onError(call: ResultJsCall<D>, error: JsCallException) {}
    }
}
