/*
 * Returns the Boolean that CallAwait.await yields for the given ResultJsCall, unchanged.
 */
package com.torrovo.ngtc.domain

import com.torrovo.circuit.call.CallAwait
import com.torrovo.circuit.call.ResultJsCall

internal suspend fun awaitCanAnswerCall(call: ResultJsCall<Boolean>): Boolean {
    return CallAwait.await(call)
}
