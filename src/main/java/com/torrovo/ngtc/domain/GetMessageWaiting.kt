/*
 * Hands the call to CallAwait.await and returns the MessageWaitingData result directly, so it must
 * run inside suspending code.
 */
package com.torrovo.ngtc.domain

import com.torrovo.circuit.call.CallAwait
import com.torrovo.circuit.call.ResultJsCall
import com.torrovo.circuit.sdk.model.settings.MessageWaitingData
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.getMessageWaiting(call: ResultJsCall<MessageWaitingData>): MessageWaitingData = CallAwait.await(call)
