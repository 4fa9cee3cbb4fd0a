/*
 * Suspendable wrapper that returns CallAwait.await's Boolean result for the passed ResultJsCall as
 * is.
 */
package com.torrovo.ngtc.domain

import com.torrovo.circuit.call.CallAwait
import com.torrovo.circuit.call.ResultJsCall

internal suspend fun awaitCanAnswerOnDevice(call: ResultJsCall<Boolean>): Boolean {
    return CallAwait.await(call)
}
