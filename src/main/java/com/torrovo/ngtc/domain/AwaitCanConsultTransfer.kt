/*
 * Returns, from a coroutine, whatever Boolean CallAwait.await produces for the given ResultJsCall.
 */
package com.torrovo.ngtc.domain

import com.torrovo.circuit.call.CallAwait
import com.torrovo.circuit.call.ResultJsCall

internal suspend fun awaitCanConsultTransfer(call: ResultJsCall<Boolean>): Boolean {
    return CallAwait.await(call)
}
