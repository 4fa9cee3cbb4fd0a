package com.torrovo.circuit.call

import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun CompletableJsCall.await() {
    // Cancelling the awaiting coroutine also cancels the call; completion arrives through the
    // callback. The call is queued first, as in ResultJsCall.await.
    suspendCancellableCoroutine { cont ->
        execute(CompletableContinuationCallback(cont))
        cont.invokeOnCancellation {
            cancel()
        }
    }
}
