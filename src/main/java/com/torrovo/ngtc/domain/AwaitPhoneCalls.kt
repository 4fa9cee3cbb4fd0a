package com.torrovo.ngtc.domain

import com.torrovo.circuit.call.CallAwait
import com.torrovo.circuit.call.ResultJsCall
import com.torrovo.circuit.sdk.model.call.Call

/**
 * Awaits a Circuit SDK [ResultJsCall] that returns the phone [Call] objects.
 *
 * Suspends until the JS [ResultJsCall] completes. Unwrapped by CallAwait.
 *
 * @param call Awaited JS call whose result type is `Array<Call>`.
 * @return Resolved array of [Call].
 * @see CallAwait.await
 */
suspend fun awaitPhoneCalls(call: ResultJsCall<Array<Call>>): Array<Call> = CallAwait.await(call)
