/*
 * Lambda-based execute overloads that wrap their lambdas in a SimpleCallback, and blocking
 * variants that turn a JsCallException into null or a fallback value.
 */
@file:JvmName("ResultJsCallKt")

package com.torrovo.circuit.call

/**
 * One shared no-op instance; casting it to Callback<D> works because its methods never touch the
 * value.
 */
internal val emptyCallback = ResultJsCall.SimpleCallback<Any?>()

/**
 * With only onCompleted supplied, errors reach the empty SimpleCallback onError and are dropped.
 */
public inline fun <D> ResultJsCall<D>.execute(crossinline onCompleted: (call: ResultJsCall<D>, value: D) -> Unit) {
    execute(object : ResultJsCall.SimpleCallback<D>() {
        override fun onCompleted(call: ResultJsCall<D>, value: D) {
            onCompleted(call, value)
        }
    })
}

public inline fun <D> ResultJsCall<D>.execute(
    crossinline onCompleted: (call: ResultJsCall<D>, value: D) -> Unit,
    crossinline onError: (call: ResultJsCall<D>, error: JsCallException) -> Unit
) {
    execute(object : ResultJsCall.SimpleCallback<D>() {

        override fun onCompleted(call: ResultJsCall<D>, value: D) {
            onCompleted(call, value)
        }

        override fun onError(call: ResultJsCall<D>, error: JsCallException) {
            onError(call, error)
        }
    })
}

/**
 * Only JsCallException is caught; any other exception from executeBlocking still propagates.
 */
public fun <D> ResultJsCall<D>.executeBlockingOrNull(): D? {
    return try {
        executeBlocking()
    } catch (e: JsCallException) {
        null
    }
}

public fun <D> ResultJsCall<D>.executeBlockingOrDefault(defaultValue: D): D {
    return try {
        executeBlocking()
    } catch (e: JsCallException) {
        defaultValue
    }
}

/**
 * The default function runs only when the call fails with a JsCallException, so the fallback is
 * computed only on failure.
 */
public fun <D> ResultJsCall<D>.executeBlockingOrDefault(default: Function0<D>): D {
    return try {
        executeBlocking()
    } catch (e: JsCallException) {
        default()
    }
}
