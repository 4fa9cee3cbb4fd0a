/*
 * Coroutine-only wrapper that passes the call to CallAwait.await, typed to the whole Settings
 * message rather than a single timeout value.
 */
package com.torrovo.ngtc.domain

import com.torrovo.circuit.call.CallAwait
import com.torrovo.circuit.call.ResultJsCall
import net.mirivio.protobuf.user.Settings

suspend fun awaitVoicemailTimeout(call: ResultJsCall<Settings>) = CallAwait.await<ResultJsCall<Settings>, Settings>(call)
