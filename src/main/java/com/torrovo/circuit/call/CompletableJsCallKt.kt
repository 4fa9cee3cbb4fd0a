/*
 * Wraps Kotlin lambdas in SimpleCallback subclasses so a CompletableJsCall can be started with
 * lambdas instead of a Callback object, and holds the shared no-op callback.
 */
@file:JvmName("CompletableJsCallKt")

package com.torrovo.circuit.call

/**
 * One instance serves every plain execute() because SimpleCallback holds no state.
 */
internal val emptyCompletableCallback: CompletableJsCall.Callback = CompletableJsCall.SimpleCallback()

/**
 * Only completion is forwarded; onError keeps the inherited no-op, so failures are dropped.
 */
fun CompletableJsCall.execute(onCompleted: (CompletableJsCall) -> Unit) {
    execute(object : CompletableJsCall.SimpleCallback() {
        override fun onCompleted(call: CompletableJsCall) {
            onCompleted.invoke(call)
        }
    })
}

fun CompletableJsCall.execute(onCompleted: (CompletableJsCall) -> Unit, onError: (CompletableJsCall, JsCallException) -> Unit) {
    execute(object : CompletableJsCall.SimpleCallback() {
        override fun onCompleted(call: CompletableJsCall) {
            onCompleted.invoke(call)
        }

        override fun onError(call: CompletableJsCall, error: JsCallException) {
            onError.invoke(call, error)
        }
    })
}
