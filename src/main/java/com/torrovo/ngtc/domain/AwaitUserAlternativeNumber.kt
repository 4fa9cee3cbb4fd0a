package com.torrovo.ngtc.domain

import com.torrovo.circuit.call.CallAwait
import com.torrovo.circuit.call.ResultJsCall

/**
 * The result is typed String?, so callers must handle a null number.
 */
suspend fun awaitUserAlternativeNumber(call: ResultJsCall) =
    CallAwait.await<ResultJsCall, String?>(call)
