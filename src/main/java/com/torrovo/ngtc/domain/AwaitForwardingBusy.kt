/*
 * Passes the busy-forwarding call to CallAwait.await from a coroutine and returns the
 * ForwardingData it yields.
 */
package com.torrovo.ngtc.domain

import com.torrovo.circuit.call.CallAwait
import com.torrovo.circuit.call.ResultJsCall
import com.torrovo.circuit.sdk.model.settings.ForwardingData

suspend fun awaitForwardingBusy(call: ResultJsCall<ForwardingData>): ForwardingData = CallAwait.await(call)
