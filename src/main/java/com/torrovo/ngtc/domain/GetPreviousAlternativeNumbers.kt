/*
 * Returns the User that CallAwait.await produces for the given call, adding no checks or changes
 * of its own.
 */
package com.torrovo.ngtc.domain

import com.torrovo.circuit.call.CallAwait
import com.torrovo.circuit.call.ResultJsCall
import com.torrovo.circuit.sdk.model.user.User
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.getPreviousAlternativeNumbers(call: ResultJsCall<User>): User = CallAwait.await(call)
