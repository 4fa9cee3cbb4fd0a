/*
 * Passes a CompletableJsCall to CallAwait.await; the block body returns only Unit.
 */
package com.torrovo.ngtc.domain

import com.torrovo.circuit.call.CallAwait
import com.torrovo.circuit.call.CompletableJsCall

internal suspend fun awaitSetCallForwarding(call: CompletableJsCall) {
    CallAwait.await(call)
}
