/*
 * Works like awaitAnswerCall: the Call comes straight from CallAwait.await with no further
 * handling.
 */
package com.torrovo.ngtc.domain

import com.torrovo.circuit.call.CallAwait
import com.torrovo.circuit.call.ResultJsCall
import com.torrovo.circuit.sdk.model.call.Call

internal suspend fun awaitAnswerCallForOsBiz(call: ResultJsCall<Call>): Call {
    return CallAwait.await(call)
}
