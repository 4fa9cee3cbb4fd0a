/*
 * Returns, from a coroutine, the Call that CallAwait.await yields for the given ResultJsCall.
 */
package com.torrovo.ngtc.domain

import com.torrovo.circuit.call.CallAwait
import com.torrovo.circuit.call.ResultJsCall
import com.torrovo.circuit.sdk.model.call.Call

internal suspend fun awaitAnswerCall(call: ResultJsCall<Call>): Call {
    return CallAwait.await(call)
}
