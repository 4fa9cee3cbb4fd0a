/*
 * Passes the call to CallAwait.await and returns its Boolean result directly, from suspending code
 * only.
 */
package com.torrovo.ngtc.domain

import com.torrovo.circuit.call.CallAwait
import com.torrovo.circuit.call.ResultJsCall
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.getForwardingVMBusyStatus(call: ResultJsCall<Boolean>): Boolean = CallAwait.await(call)
