package com.torrovo.ngtc.activecall

import com.torrovo.circuit.log.Log
import net.mirivio.protobuf.call.AtcCallInfo
import unnamed.StringResIds

private suspend fun DefaultCallManager.pushCallToAlternativeNumber(callId: String?) {
    // A null or empty callId falls back to the current call.
    val result = when {
        callId.isNullOrEmpty() -> {
            phoneCallRepository.pushLocalCallToPreferedDevice(currentCallId, AtcCallInfo.Targets.Cell)
        }
        else -> {
            phoneCallRepository.pushLocalCallToPreferedDevice(callId, AtcCallInfo.Targets.Cell)
        }
    }
    // Calls are refreshed whether or not the push succeeded.
    getCalls()
    // A null result means the move failed and is reported to the user.
    if (result == null) {
        Log.w("DefaultCallManager", "pushCallToAlternativeNumber: unsuccessful")
        errorChannel.emit(StringResIds.res_MoveCallFailed)
    } else Log.i("DefaultCallManager", "pushCallToAlternativeNumberk: successful")
}
