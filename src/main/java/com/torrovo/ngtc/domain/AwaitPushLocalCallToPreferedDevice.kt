/*
 * Suspending wrapper that passes a ResultJsCall<Call> to CallAwait.await and returns the resulting
 * Call unchanged.
 */
package com.torrovo.ngtc.domain

import com.torrovo.circuit.call.CallAwait
import com.torrovo.circuit.call.ResultJsCall
import com.torrovo.circuit.sdk.model.call.Call

internal suspend fun awaitPushLocalCallToPreferedDevice(call: ResultJsCall<Call>): Call {
    return CallAwait.await(call)
}
