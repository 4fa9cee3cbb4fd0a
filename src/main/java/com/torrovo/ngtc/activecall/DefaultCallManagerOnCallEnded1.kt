/*
 * Handles a call-ended event: finds the matching call, calls getCalls(), then runs handleEndCall
 * and updateCanDial only in one of three cases.
 */
package com.torrovo.ngtc.activecall

import com.torrovo.circuit.log.Log

private suspend fun DefaultCallManager.onCallEndedBody(event: CallBooleanEvent) {
    Log.i("DefaultCallManager", "CallEndedEvent: callId = \"${event.call?.callId}\"")
    Log.i("DefaultCallManager", "CallEndedEvent: callState = \"${event.call?.state}\"")
    val calls = currentCalls
    val callToTerminate = currentCalls.find { it.callId == event.call?.callId }
    terminatingCallId = callToTerminate?.callId ?: ""
    getCalls()
    Log.i("DefaultCallManager", "CallEndedEvent getCalls: calls = $currentCalls")
    Log.i("DefaultCallManager", "CallEndedEvent: callToTerminate = \"$callToTerminate\"")
    if (callToTerminate?.isRemote == true) {
        val firstCallExist = currentCalls.size >= 1
        // A ringing remote call with calls remaining makes the first one current, then returns.
        if (callToTerminate.state?.name == "Ringing" && firstCallExist) {
            firstCall = currentCalls[0]
            currentCallId = getFirstCallId()
            handleEndCall(event.call)
            updateCanDial()
            return
        }
    }
    // calls was read before getCalls(), so a size change means the list changed.
    if (calls.size != currentCalls.size) {
        handleEndCall(event.call)
        updateCanDial()
    } else if (currentCalls.isNotEmpty() && currentCalls[currentCalls.size - 1].isRemote == true
        && callToTerminate?.state?.name == "Ringing"
    ) {
        // Last call is remote and the ended call was ringing.
        handleEndCall(event.call)
        updateCanDial()
    }
}
