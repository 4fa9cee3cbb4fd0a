/*
 * Suspends on CallAwait.await and returns the string array that the given call yields.
 */
package com.torrovo.ngtc.domain

import com.torrovo.circuit.call.CallAwait
import com.torrovo.circuit.call.ResultJsCall

suspend fun awaitGetAvailableFeatureList(call: ResultJsCall<Array<String>>): Array<String> = CallAwait.await(call)
