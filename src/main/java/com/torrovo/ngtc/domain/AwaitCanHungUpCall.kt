/*
 * Returns the Boolean from CallAwait.await for the given ResultJsCall, adding no handling.
 */
package com.torrovo.ngtc.domain

import com.torrovo.circuit.call.CallAwait
import com.torrovo.circuit.call.ResultJsCall

internal suspend fun awaitCanHungUpCall(call: ResultJsCall<Boolean>): Boolean {
    return CallAwait.await(call)
}
