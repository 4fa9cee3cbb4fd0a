/*
 * Waits on the busy-forwarding CompletableJsCall through CallAwait.await, then returns Unit.
 */
package com.torrovo.ngtc.domain

import com.torrovo.circuit.call.CallAwait
import com.torrovo.circuit.call.CompletableJsCall

suspend fun awaitDisableBusyForwarding(call: CompletableJsCall) {
    CallAwait.await(call)
}
