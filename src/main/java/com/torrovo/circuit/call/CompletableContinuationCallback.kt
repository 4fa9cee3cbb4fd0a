package com.torrovo.circuit.call

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

/**
 * Bridges a call to a suspended coroutine. Completion resumes it with Unit, and any other error
 * resumes it with that exception.
 */
internal class CompletableContinuationCallback(private val cont: CancellableContinuation<Unit>)
    : CompletableJsCall.Callback {

    override fun onCompleted(call: CompletableJsCall) {
        cont.resume(Unit)
    }

    override fun onError(call: CompletableJsCall, error: JsCallException) {
        if (error is JsCallCanceledException) {
            // A canceled call cancels the coroutine instead of resuming it with an error
            cont.cancel(error.cause)
        } else {
            cont.resumeWithException(error)
        }
    }
}
