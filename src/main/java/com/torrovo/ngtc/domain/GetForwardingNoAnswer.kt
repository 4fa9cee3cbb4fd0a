/*
 * Hands the given ResultJsCall to CallAwait.await and returns the ForwardingData it yields, with
 * no further processing.
 */
package com.torrovo.ngtc.domain

import com.torrovo.circuit.call.CallAwait
import com.torrovo.circuit.call.ResultJsCall
import com.torrovo.circuit.sdk.model.settings.ForwardingData
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.getForwardingNoAnswer(call: ResultJsCall<ForwardingData>): ForwardingData = CallAwait.await(call)
