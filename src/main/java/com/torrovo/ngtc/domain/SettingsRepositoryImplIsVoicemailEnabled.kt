/*
 * Passes a Settings ResultJsCall to CallAwait.await and returns the Settings it yields.
 */
package com.torrovo.ngtc.domain

import com.torrovo.circuit.call.CallAwait
import com.torrovo.circuit.call.ResultJsCall
import net.mirivio.protobuf.user.Settings

internal suspend fun awaitIsVoicemailEnabled(call: ResultJsCall<Settings>): Settings =
    CallAwait.await(call)
