/*
 * Suspending wrapper that hands a ResultJsCall<Boolean> to CallAwait.await and returns that
 * Boolean.
 */
package com.torrovo.ngtc.domain

import com.torrovo.circuit.call.CallAwait
import com.torrovo.circuit.call.ResultJsCall

internal suspend fun awaitTelephonyAvailable(call: ResultJsCall<Boolean>): Boolean {
    return CallAwait.await(call)
}
