/*
 * Suspending wrapper that passes a CompletableJsCall to CallAwait.await, returning no value.
 */
package com.torrovo.ngtc.domain

import com.torrovo.circuit.call.CallAwait
import com.torrovo.circuit.call.CompletableJsCall

internal suspend fun awaitToggleMute(call: CompletableJsCall) {
    return CallAwait.await(call)
}
