@file:JvmName("ResultJsCallOperators")
@file:JvmMultifileClass

package com.torrovo.circuit.call

/**
 * Transforms the result of the [JsCall] into a new value using the specified [transform] function.
 *
 * @param transform a function which transforms the result of the original [JsCall] into a new value.
 * @return a new [ResultJsCall] with transformed result.
 */
public fun <D, R> ResultJsCall<D>.map(transform: (D) -> R): ResultJsCall<R> = MapResultJsCall(this, transform)
