package com.torrovo.ngtc.domain

import com.torrovo.circuit.call.CallAwait
import com.torrovo.circuit.call.ResultJsCall

/**
 * The result is typed Boolean?, so null must be handled besides true and false.
 */
suspend fun awaitCallForwardingEnabledOsBiz(call: ResultJsCall) =
    CallAwait.await<ResultJsCall, Boolean?>(call)
