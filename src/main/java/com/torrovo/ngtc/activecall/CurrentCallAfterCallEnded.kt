/*
 * Brings the call manager's state back in line after a call ends, choosing a branch by how many
 * calls currentCalls holds once getCalls() returns. If none remain, it releases device
 * availability, clears the first call and its hold and mute-backup flags, and sets the state flow
 * to Idle. If one or more remain, it keeps firstCallId as current and schedules a mute sync. If
 * the first listed call is the incoming one, that call is treated as still ringing rather than
 * active. Every branch calls resetCallState().
 */
package com.torrovo.ngtc.activecall

import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.model.call.CallStateEnum

/*
 * In this function method checks the second call is exists.
 * if call size is one then sets local variable.
 * if call size is zero then making flow values to false
 */

suspend fun DefaultCallManager.handleCurrentCallAfterCallEnded() {
    getCalls()

    Log.i("DefaultCallManager", "handleCurrentCallAfterCallEnded: count of current calls = ${currentCalls.size}")
    when (currentCalls.size) {
        0 -> {
            currentCallId = ""
            alternativeDevicesManager.releaseDevicesAvailability()
            firstCallHeldState.value = false
            mutedStateBackup.value = false
            firstCall = null
            firstCallStateFlow.value = CallStateEnum.Idle
            resetCallState()
        }

        1 -> {
            currentCallId = firstCallId
            scheduleMuteSync()
            // The match ignores case, so "ABC" and "abc" are the same call.
            if (!currentCalls[0].callId.equals(incomingCallId, true)) {
                firstCall = currentCalls[0]
                currentCallId = firstCallId
            }
            else {
                // The remaining call has not been answered, so the first-call slot and its flags
                // are cleared as if no call were active.
                alternativeDevicesManager.releaseDevicesAvailability()
                currentCallId = ""
                firstCallHeldState.value = false
                mutedStateBackup.value = false
                firstCall = null
                callScreenOpen = false
                firstCallStateFlow.value = CallStateEnum.Ringing
            }
            resetCallState()
            openInitiatedCallIfNeeded()
        }

        else -> {
            currentCallId = firstCallId
            scheduleMuteSync()

            if (!currentCalls[0].callId.equals(incomingCallId, true)) {
                firstCall = currentCalls[0]
                secondCall = currentCalls[1]
                currentCallId = firstCallId
            }
            else {
                alternativeDevicesManager.releaseDevicesAvailability()
                currentCallId = ""
                firstCallHeldState.value = false
                mutedStateBackup.value = false
                firstCall = null
                secondCall = currentCalls[1]
                callScreenOpen = false
                firstCallStateFlow.value = CallStateEnum.Ringing
            }
            resetCallState()
            openInitiatedCallIfNeeded()
        }
    }

    // This check runs after the when, so it sees secondCall as each branch left it. The 0 branch
    // does not reset secondCall.
    if (secondCall == null && firstCall == null) {
        handleInitiatedCallState(false)
        if (incomingCall != null) {
            // A waiting incoming call is flagged as pending only when neither call slot is filled.
            pendingIncomingState.value = true
        }
    }
}
