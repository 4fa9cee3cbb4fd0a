package com.torrovo.ngtc.activecall

import com.torrovo.circuit.log.Log
import net.mirivio.protobuf.call.AtcCallInfo
import unnamed.StringResIds

private suspend fun DefaultCallManager.pushCallToDesk(callId: String?) {
    // A null or empty callId pushes the current call instead.
    val result = if (callId.isNullOrEmpty()) {
        phoneCallRepository.pushLocalCallToPreferedDevice(currentCallId, AtcCallInfo.Targets.Desk)
    } else {
        phoneCallRepository.pushLocalCallToPreferedDevice(callId, AtcCallInfo.Targets.Desk)
    }
    getCalls()
    // Calls are already refreshed; a null result is reported as a failed move.
    if (result == null) {
        Log.w("DefaultCallManager", "pushCallToDesk: unsuccessful")
        errorChannel.emit(StringResIds.res_MoveCallFailed)
    } else Log.i("DefaultCallManager", "pushCallToDesk: successful")
}
