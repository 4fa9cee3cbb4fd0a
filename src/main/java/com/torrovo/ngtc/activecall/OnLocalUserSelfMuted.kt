/*
 * Records a local self-mute event: if either field is null the event is dropped; otherwise calls
 * are refreshed and the flag is stored for the current call.
 */
package com.torrovo.ngtc.activecall

import com.torrovo.circuit.log.Log
import unnamed.StringBooleanEvent

private suspend fun DefaultCallManager.onLocalUserSelfMuted(event: StringBooleanEvent) {
    val callId = event.data1 ?: return
    val isMuted = event.data2 ?: return
    Log.i("DefaultCallManager", "onLocalUserSelfMuted: callId = \"$callId\",  isMute = $isMuted")
    getCalls()
    // The slot is chosen by currentCallId, not by the event's callId, and any other ID stores
    // nothing.
    when (currentCallId) {
        firstCallId -> {
            mutedStateBackup.value = isMuted
        }
        secondCallId -> {
            secondCallMutedState.value = isMuted
        }
    }
}
