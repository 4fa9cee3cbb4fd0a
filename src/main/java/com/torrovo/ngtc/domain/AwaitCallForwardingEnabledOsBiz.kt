/*
 * Must run in a coroutine; passes the call to CallAwait.await with nullable Boolean as result
 * type.
 */
package com.torrovo.ngtc.domain

import com.torrovo.circuit.call.CallAwait
import com.torrovo.circuit.call.ResultJsCall

suspend fun awaitCallForwardingEnabledOsBiz(call: ResultJsCall<Boolean?>) =
    CallAwait.await<ResultJsCall<Boolean?>, Boolean?>(call)
