package com.torrovo.ngtc.domain

import com.torrovo.circuit.call.CallAwait
import com.torrovo.circuit.call.ResultJsCall

/**
 * Awaits a Circuit SDK [ResultJsCall] that reports whether a local call is active.
 *
 * Suspends until the JS [ResultJsCall] completes. Unwrapped by CallAwait.
 *
 * @param call Awaited JS call whose result type is [Boolean].
 * @return Resolved [Boolean].
 * @see CallAwait.await
 */
suspend fun awaitIsLocalCallActive(call: ResultJsCall<Boolean>): Boolean = CallAwait.await(call)
