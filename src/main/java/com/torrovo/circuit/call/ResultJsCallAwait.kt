package com.torrovo.circuit.call

import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun <D> ResultJsCall<D>.await(): D {
    return suspendCancellableCoroutine { cont ->
        // Suspends until the callback delivers the result; cancelling the coroutine also cancels
        // the call. The call is queued first: a coroutine cancelled already cancels the queued
        // call, where a call cancelled before it is queued refuses to start ("Already ended").
        execute(ResultContinuationCallback(cont))
        cont.invokeOnCancellation {
            cancel()
        }
    }
}

/**
 * The awaits of both call kinds under one name, as callers write them: CallAwait.await(call).
 */
object CallAwait {
    suspend fun <C : ResultJsCall<D>, D> await(call: C): D = call.await()

    suspend fun await(call: CompletableJsCall) = call.await()
}
