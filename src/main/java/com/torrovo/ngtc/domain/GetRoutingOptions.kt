/*
 * Delegates to CallAwait.await and returns the RoutingOption list it yields, as is, to callers
 * already running inside suspending code.
 */
package com.torrovo.ngtc.domain

import com.torrovo.circuit.call.CallAwait
import com.torrovo.circuit.call.ResultJsCall
import com.torrovo.circuit.sdk.model.settings.RoutingOption
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.getRoutingOptions(call: ResultJsCall<List<RoutingOption>>): List<RoutingOption> = CallAwait.await(call)
