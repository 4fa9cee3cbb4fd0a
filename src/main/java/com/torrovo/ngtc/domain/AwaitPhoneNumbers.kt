package com.torrovo.ngtc.domain

import com.torrovo.circuit.call.CallAwait
import com.torrovo.circuit.call.ResultJsCall
import com.torrovo.circuit.sdk.model.user.PhoneNumbers

/**
 * Awaits a Circuit SDK [ResultJsCall] that returns the current user's [PhoneNumbers].
 *
 * Suspends until the JS [ResultJsCall] completes. Unwrapped by CallAwait.
 *
 * @param call Awaited JS call whose result type is [PhoneNumbers].
 * @return Resolved [PhoneNumbers].
 * @see CallAwait.await
 */
suspend fun awaitPhoneNumbers(call: ResultJsCall<PhoneNumbers>): PhoneNumbers = CallAwait.await(call)
