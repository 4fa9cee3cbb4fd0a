/*
 * Must run in a coroutine; passes the call to CallAwait.await with nullable String as result type.
 */
package com.torrovo.ngtc.domain

import com.torrovo.circuit.call.CallAwait
import com.torrovo.circuit.call.ResultJsCall

suspend fun awaitUserAlternativeNumber(call: ResultJsCall<String?>) =
    CallAwait.await<ResultJsCall<String?>, String?>(call)
