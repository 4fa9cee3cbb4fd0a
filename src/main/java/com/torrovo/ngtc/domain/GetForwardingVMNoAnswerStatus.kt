/*
 * Returns whatever Boolean CallAwait.await yields for the call; it needs a CoroutineScope receiver
 * and suspending context.
 */
package com.torrovo.ngtc.domain

import com.torrovo.circuit.call.CallAwait
import com.torrovo.circuit.call.ResultJsCall
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.getForwardingVMNoAnswerStatus(call: ResultJsCall<Boolean>): Boolean = CallAwait.await(call)
