/*
 * Coroutine-only wrapper that passes the call to CallAwait.await with non-null String as result
 * type.
 */
package com.torrovo.ngtc.domain

import com.torrovo.circuit.call.CallAwait
import com.torrovo.circuit.call.ResultJsCall

suspend fun awaitSelectedBusyHandlingOption(call: ResultJsCall<String>) =
    CallAwait.await<ResultJsCall<String>, String>(call)
