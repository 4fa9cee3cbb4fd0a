/*
 * Awaits the given Call-result call through CallAwait.await, suspending, and returns the Call it
 * yields.
 */
package com.torrovo.ngtc.domain

import com.torrovo.circuit.call.CallAwait
import com.torrovo.circuit.call.ResultJsCall
import com.torrovo.circuit.sdk.model.call.Call

suspend fun awaitDialFromDevice(call: ResultJsCall<Call>): Call = CallAwait.await(call)
