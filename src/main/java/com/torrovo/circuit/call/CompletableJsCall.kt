/*
 * Declares a JS call that yields no value and reports its outcome through a two-method callback;
 * SimpleCallback gives no-op methods so a subclass overrides only what it needs.
 */
package com.torrovo.circuit.call

interface CompletableJsCall : JsCall {

    /**
     * The plain execute discards both outcomes by passing a shared callback that does nothing.
     */
    override fun execute() {
        execute(emptyCompletableCallback)
    }

    fun execute(callback: Callback)

    @Throws(JsCallException::class)
    fun executeBlocking()

    interface Callback {
        fun onCompleted(call: CompletableJsCall);
        fun onError(call: CompletableJsCall, error: JsCallException);
    }

    open class SimpleCallback : Callback {
        override fun onCompleted(call: CompletableJsCall) {}
        override fun onError(call: CompletableJsCall, error: JsCallException) {}
    }
}
