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

/**
 * The awaits of both call kinds under one name, as callers write them: CallAwait.await(call).
 */
object CallAwait {
    suspend fun <C : ResultJsCall<D>, D> await(call: C): D = call.await()

    suspend fun await(call: CompletableJsCall) = call.await()
}
