/*
 * Coroutine-only wrapper that passes the call to CallAwait.await with the User model as result
 * type.
 */
package com.torrovo.ngtc.domain

import com.torrovo.circuit.call.CallAwait
import com.torrovo.circuit.call.ResultJsCall
import com.torrovo.circuit.sdk.model.user.User

suspend fun awaitUser(call: ResultJsCall<User>) = CallAwait.await<ResultJsCall<User>, User>(call)
