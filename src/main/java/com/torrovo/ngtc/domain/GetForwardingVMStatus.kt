/*
 * Delegates to CallAwait.await and returns the Boolean it produces for the given call, unchanged.
 */
package com.torrovo.ngtc.domain

import com.torrovo.circuit.call.CallAwait
import com.torrovo.circuit.call.ResultJsCall
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.getForwardingVMStatus(call: ResultJsCall<Boolean>): Boolean = CallAwait.await(call)
