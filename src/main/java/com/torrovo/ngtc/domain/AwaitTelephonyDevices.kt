package com.torrovo.ngtc.domain

import com.torrovo.circuit.call.CallAwait
import com.torrovo.circuit.call.ResultJsCall
import com.torrovo.circuit.sdk.model.TelephonyDevices

/**
 * Awaits a Circuit SDK [ResultJsCall] that resolves to [TelephonyDevices].
 *
 * Suspends until the JS [ResultJsCall] completes. Unwrapped by CallAwait.
 *
 * @param call Awaited JS call whose result type is [TelephonyDevices].
 * @return Resolved [TelephonyDevices].
 * @see CallAwait.await
 */
suspend fun awaitTelephonyDevices(call: ResultJsCall<TelephonyDevices>): TelephonyDevices = CallAwait.await(call)
