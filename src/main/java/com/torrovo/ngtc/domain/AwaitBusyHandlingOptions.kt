/*
 * Passes the given call to CallAwait.await from a coroutine and returns the list of busy-handling
 * options it yields.
 */
package com.torrovo.ngtc.domain

import com.torrovo.circuit.call.CallAwait
import com.torrovo.circuit.call.ResultJsCall
import com.torrovo.circuit.sdk.model.settings.BusyHandlingOption

import java.util.ArrayList

suspend fun awaitBusyHandlingOptions(call: ResultJsCall<ArrayList<BusyHandlingOption>>): ArrayList<BusyHandlingOption> =
    CallAwait.await(call)
