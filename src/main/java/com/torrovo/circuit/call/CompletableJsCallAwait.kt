package com.torrovo.circuit.call

import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun CompletableJsCall.await() {
    // Cancelling the awaiting coroutine also cancels the call; completion arrives through the
    // callback.
    suspendCancellableCoroutine { cont ->
        cont.invokeOnCancellation {
            cancel()
        }
        execute(CompletableContinuationCallback(cont))
    }
}
