/*
 * Delegates entirely to CallAwait.await and returns its Boolean result without checks or mapping.
 */
package com.torrovo.ngtc.domain

import com.torrovo.circuit.call.CallAwait
import com.torrovo.circuit.call.ResultJsCall

internal suspend fun awaitCanHoldCallFirst(call: ResultJsCall<Boolean>): Boolean {
    return CallAwait.await(call)
}
