/*
 * Awaits the given call through CallAwait.await and returns its Boolean result as is.
 */
package com.torrovo.ngtc.domain

import com.torrovo.circuit.call.CallAwait
import com.torrovo.circuit.call.ResultJsCall
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.getGlobalAgentState(call: ResultJsCall<Boolean>): Boolean = CallAwait.await(call)
