@file:JvmName("CallAwait")
@file:JvmMultifileClass

package com.torrovo.circuit.call

import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun <D> ResultJsCall<D>.await(): D {
    return suspendCancellableCoroutine { cont ->
        cont.invokeOnCancellation {
            cancel()
        }
        // Suspends until the callback delivers the result; cancelling the coroutine also cancels
        // the call.
        execute(ResultContinuationCallback(cont))
    }
}
