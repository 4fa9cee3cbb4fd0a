@file:JvmName("ResultJsCallOperators")
@file:JvmMultifileClass

package com.torrovo.circuit.call

/**
 * Transforms the result of the [JsCall] into a new [ResultJsCall] using the specified [transform] function.
 *
 * @param transform a function which maps the result of the original [JsCall] to a new [ResultJsCall].
 * @return a new [ResultJsCall] with transformed result.
 */
public fun <D, R> ResultJsCall<D>.switchMap(transform: (D) -> ResultJsCall<R>): ResultJsCall<R> = SwitchMapResultJsCall(this, transform)
