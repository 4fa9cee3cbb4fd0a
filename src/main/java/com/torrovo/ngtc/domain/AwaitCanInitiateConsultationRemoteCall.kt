/*
 * Suspendable wrapper returning, unchanged, the Boolean that CallAwait.await yields for the given
 * ResultJsCall.
 */
package com.torrovo.ngtc.domain

import com.torrovo.circuit.call.CallAwait
import com.torrovo.circuit.call.ResultJsCall

internal suspend fun awaitCanInitiateConsultationRemoteCall(call: ResultJsCall<Boolean>): Boolean {
    return CallAwait.await(call)
}
