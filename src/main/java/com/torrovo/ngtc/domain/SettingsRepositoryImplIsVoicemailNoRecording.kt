/*
 * Passes a Boolean ResultJsCall to CallAwait.await and returns its result unchanged.
 */
package com.torrovo.ngtc.domain

import com.torrovo.circuit.call.CallAwait
import com.torrovo.circuit.call.ResultJsCall

internal suspend fun awaitIsVoicemailNoRecording(call: ResultJsCall<Boolean>): Boolean =
    CallAwait.await(call)
