/*
 * Passes the call to CallAwait.await and returns the Boolean it yields.
 */
package com.torrovo.ngtc.domain

import com.torrovo.circuit.call.CallAwait
import com.torrovo.circuit.call.ResultJsCall

suspend fun awaitCanHandleBusyOptions(call: ResultJsCall<Boolean>): Boolean = CallAwait.await(call)
