/*
 * Passes the call to CallAwait.await and returns the HuntGroupData list it yields, without
 * filtering, copying or sorting it.
 */
package com.torrovo.ngtc.domain

import com.torrovo.circuit.call.CallAwait
import com.torrovo.circuit.call.ResultJsCall
import kotlinx.coroutines.CoroutineScope
import net.mirivio.protobuf.call.HuntGroupData

suspend fun CoroutineScope.getHuntGroupList(call: ResultJsCall<List<HuntGroupData>>): List<HuntGroupData> = CallAwait.await(call)
