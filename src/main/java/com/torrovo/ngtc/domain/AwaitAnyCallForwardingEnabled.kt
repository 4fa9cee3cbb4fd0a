/*
 * Coroutine-only wrapper that passes a call to CallAwait.await with nullable Boolean as result
 * type.
 */
package com.torrovo.ngtc.domain

import com.torrovo.circuit.call.CallAwait
import com.torrovo.circuit.call.ResultJsCall

suspend fun awaitAnyCallForwardingEnabled(call: ResultJsCall<Boolean?>) =
    CallAwait.await<ResultJsCall<Boolean?>, Boolean?>(call)
