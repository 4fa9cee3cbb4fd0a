/*
 * Bridges a ResultJsCall callback to a coroutine continuation: a value resumes it, a cancellation
 * cancels it, and other errors resume it by throwing.
 */
package com.torrovo.circuit.call

import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

internal class ResultContinuationCallback<D>(private val cont: CancellableContinuation<D>) : ResultJsCall.Callback<D> {
    override fun onCompleted(call: ResultJsCall<D>, value: D) {
        cont.resumeWith(Result.success(value))
    }

    override fun onError(call: ResultJsCall<D>, error: JsCallException) {
        // JsCallTimeoutException extends JsCallCanceledException, so timeouts also cancel, passing
        // the error's cause rather than the error.
        if (error is JsCallCanceledException) cont.cancel(error.cause) else cont.resumeWithException(error)
    }
}
