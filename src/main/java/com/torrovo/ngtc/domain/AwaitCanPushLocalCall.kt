/*
 * Hands the Boolean-result call to CallAwait.await, suspending, and returns the awaited value.
 */
package com.torrovo.ngtc.domain

import com.torrovo.circuit.call.CallAwait
import com.torrovo.circuit.call.ResultJsCall

suspend fun awaitCanPushLocalCall(call: ResultJsCall<Boolean>): Boolean = CallAwait.await(call)
