package com.torrovo.ngtc.domain

import com.torrovo.circuit.call.CallAwait
import com.torrovo.circuit.call.CompletableJsCall

/**
 * Awaits a Circuit SDK [CompletableJsCall] that holds a call.
 *
 * Suspends until the JS [CompletableJsCall] completes. Unwrapped by CallAwait.
 *
 * @param call Awaited hold operation.
 * @return [Unit] after hold completes.
 * @see CallAwait.await
 */
suspend fun awaitHoldCall(call: CompletableJsCall) {
    // Block body discards any awaited value, so this function always returns Unit.
    CallAwait.await(call)
}
