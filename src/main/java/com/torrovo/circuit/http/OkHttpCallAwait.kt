package com.torrovo.circuit.http

import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Suspends until the call's callback fires, returning the response or throwing the IOException
 * from onFailure.
 */
suspend fun Call.await(): Response {

    return suspendCancellableCoroutine { cont ->
        cont.invokeOnCancellation {
            // Errors from cancelling are swallowed so the cancellation handler never throws. The
            // call is executed once enqueued, so only a call already cancelled is skipped.
            try {
                if (!this.isCanceled()) {
                    cancel()
                }
            } catch (e: Exception) {
            }
        }

        this.enqueue(object : Callback {

            override fun onResponse(call: Call, response: Response) {
                // A resume after the coroutine is cancelled is ignored.
                cont.resume(response)
            }

            override fun onFailure(call: Call, e: IOException) {
                cont.resumeWithException(e)
            }
        })
    }
}
