/*
 * Like awaitCanHoldCallFirst, returns CallAwait.await's Boolean for the given ResultJsCall
 * unchanged.
 */
package com.torrovo.ngtc.domain

import com.torrovo.circuit.call.CallAwait
import com.torrovo.circuit.call.ResultJsCall

internal suspend fun awaitCanHoldCallSecond(call: ResultJsCall<Boolean>): Boolean {
    return CallAwait.await(call)
}
