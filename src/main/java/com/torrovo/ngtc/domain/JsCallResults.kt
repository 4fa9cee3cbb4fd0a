package com.torrovo.ngtc.domain

import com.torrovo.circuit.call.CallAwait
import com.torrovo.circuit.call.CompletableJsCall
import com.torrovo.circuit.call.JsCallException
import com.torrovo.circuit.call.ResultJsCall
import com.torrovo.circuit.log.Log

/**
 * The call's result, or null when the call fails; the failure is logged under tag.
 */
internal suspend fun <D> ResultJsCall<D>.getResultOrNull(tag: String = "JsCall"): D? =
    try {
        CallAwait.await(this)
    } catch (e: JsCallException) {
        Log.e(tag, e)
        null
    }

/**
 * The call's result, or false when the call fails or gives no value.
 */
internal suspend fun ResultJsCall<Boolean>.getBooleanResultOrFalse(tag: String = "JsCall"): Boolean =
    getResultOrNull(tag) ?: false

/**
 * True once the call has completed, false when it fails.
 */
internal suspend fun CompletableJsCall.executeOrFalse(tag: String = "JsCall"): Boolean =
    try {
        CallAwait.await(this)
        true
    } catch (e: JsCallException) {
        Log.e(tag, e)
        false
    }

/**
 * The call's result, which may be null; a failure reaches the caller.
 */
internal suspend fun <D> ResultJsCall<D>.getResultOrNullWithException(): D? = CallAwait.await(this)
