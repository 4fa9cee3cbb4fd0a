package com.torrovo.ngtc.activecall

import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.model.call.CallStateEnum
import kotlinx.coroutines.launch
import net.mirivio.protobuf.call.AtcCallInfo
import unnamed.StringResIds

suspend fun DefaultCallManager.answerCallAndHandle(
    isUserOsBiz: Boolean,
    callId: String,
    device: AtcCallInfo.Targets,
    isEndActiveCall: Boolean
) {
    val call = try {
        if (isUserOsBiz) phoneCallRepository.answerCallForOsBiz(callId, device, isEndActiveCall)
        else phoneCallRepository.answerCall(callId, device, isEndActiveCall)
    }
    catch (e: Exception) {
        // This failure is only logged. Returning here skips the error emission and the final
        // getCalls refresh.
        if (e.toString().contains("Error value is undefined", ignoreCase = true)) {
            Log.i("DefaultCallManager", e.toString())
            return
        }
        // Any other failure becomes a null call and is handled like an unanswered answer.
        null
    }


    if (call != null) {
        appScope.launch {
            getCalls()
            Log.i("DefaultCallManager", "handleAnsweredCall: callId = \"${call.callId}\"")
            incomingCall = null

            if (CallStateEnum.isLocalCallInInitiatedState(call)) {
                // If a first call is already tracked, the newly answered call is handled as a
                // second call.
                if (firstCall != null) {
                    handleSecondCallAnswer()
                } else {
                    firstCall = call
                    currentCallId = firstCallId
                    handleInitiatedCallState(true)
                }
            }
        }
    }
    else {
        // A failed answer can still be taken as a second call when one is incoming and the data
        // path is available.
        if (isSecondCallIncoming() && networkManager.networkState.isDatapathAvailable()) {
            incomingCall = null
            handleSecondCallAnswer()
        }
        // An unanswered call is not reported when an OsBiz user answered on the desk phone.
        else if (!isUserOsBiz || device != AtcCallInfo.Targets.Desk) {
            errorChannel.emit(StringResIds.res_CallNotAnswered)
        }
     }
        getCalls()

}
