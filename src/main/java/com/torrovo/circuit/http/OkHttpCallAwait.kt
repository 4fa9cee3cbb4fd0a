package com.torrovo.circuit.http

import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import unnamed.HttpCall
import unnamed.HttpCallback
import unnamed.Response

/**
 * Suspends until the call's callback fires, returning the response or throwing the IOException
 * from onFailure.
 */
suspend fun HttpCall.await(): Response {

    return suspendCancellableCoroutine { cont ->
        cont.invokeOnCancellation {
            // Errors from cancelling are swallowed so the cancellation handler never throws.
            try {
                if (!this.isExecuted()) {
                    cancel()
                }
            } catch (e: Exception) {
            }
        }

        this.enqueue(object : HttpCallback {

            override fun onResponse(call: HttpCall, response: Response) {
                // A resume after the coroutine is cancelled is ignored.
                cont.resume(response)
            }

            override fun onFailure(call: HttpCall, e: IOException) {
                cont.resumeWithException(e)
            }
        })
    }
}
