/*
 * Must run in a coroutine; passes the call to CallAwait.await, typing the result as non-null
 * String.
 */
package com.torrovo.ngtc.domain

import com.torrovo.circuit.call.CallAwait
import com.torrovo.circuit.call.ResultJsCall

suspend fun awaitSelectedRoutingOption(call: ResultJsCall<String>) =
    CallAwait.await<ResultJsCall<String>, String>(call)
