/*
 * Suspends on CallAwait.await until the completable call finishes; it yields no value.
 */
package com.torrovo.ngtc.domain

import com.torrovo.circuit.call.CallAwait
import com.torrovo.circuit.call.CompletableJsCall

suspend fun awaitEndCall(call: CompletableJsCall) {
    CallAwait.await(call)
}
