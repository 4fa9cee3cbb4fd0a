/*
 * Must run in a coroutine; passes the call to CallAwait.await with the RoutingTimers settings
 * model as result type.
 */
package com.torrovo.ngtc.domain

import com.torrovo.circuit.call.CallAwait
import com.torrovo.circuit.call.ResultJsCall
import com.torrovo.circuit.sdk.model.settings.RoutingTimers

suspend fun awaitRoutingTimers(call: ResultJsCall<RoutingTimers>) = CallAwait.await<ResultJsCall<RoutingTimers>, RoutingTimers>(call)
