package com.torrovo.ngtc.activecall

import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.model.call.CallStateEnum
import kotlinx.coroutines.launch

private suspend fun DefaultCallManager.pullRemoteCall(callId: String) {
    Log.i("DefaultCallManager", "pullRemoteCall: callId = \"$callId\"")
    pullAllowed = true
    val newCurrentCall = phoneCallRepository.pullRemoteCall(callId, true)
    // A null result, or a call not in the local initiated state, counts as a failed pull.
    if (newCurrentCall == null || !CallStateEnum.isLocalCallInInitiatedState(newCurrentCall)) {
        appScope.launch {
            onErrorPull()
        }
    } else {
        appScope.launch {
            pullAllowed = false
            Log.i("DefaultCallManager", "onSuccessfulPull call")
            firstCall = newCurrentCall
            val calls = phoneCallRepository.getPhoneCalls()
            if (calls != null) {
                // The pulled call becomes current before the list is scanned, so the filters below
                // exclude it.
                currentCallId = firstCallId
                if (calls.size > 1) {
                    // With two calls the second one is the other local call; a remote call takes precedence
                    if (calls.size == 2) {
                        secondCall = calls.firstOrNull { call ->
                            call.callId != currentCallId && call.isRemote != true
                        }
                    }
                    // A remote call overrides the pick above; firstCall becomes the first call
                    // that is not it.
                    if (calls.any { call -> call.isRemote == true }) {
                        secondCall = calls.firstOrNull { call ->
                            (call.isRemote == true) && (call.callId != currentCallId)
                        }
                        firstCall = calls.firstOrNull { call ->
                            call.callId != secondCall?.callId
                        }
                    }
                } else {
                    firstCall = calls[0]
                }
            }
            handleInitiatedCallState(true)
            pullCallSuccessChannel.emit(true)
            getCalls()
        }
    }
    // This runs without waiting for the launched block, so pullAllowed is false again as soon as
    // this returns.
    pullAllowed = false
    getCalls()
}
