package com.torrovo.ngtc.activecall.viewmodel

import com.torrovo.circuit.log.Log
import com.torrovo.ngtc.media.BluetoothState

class CallIndicatorViewModel() {

    private suspend fun collectSpeakerState() {
        // collect only returns once the flow completes, so this needs its own coroutine.
        bluetoothService.bluetoothState.collect {
            Log.i("CallIndicatorViewModel","state bluetooth service state = ${it.name}")
            // refresh the speaker icon whenever a bluetooth device or its SCO link changes
            if(it == BluetoothState.DEVICE_CONNECTED || it == BluetoothState.DEVICE_DISCONNECTED || it == BluetoothState.SCO_DISCONNECTED || it == BluetoothState.SCO_CONNECTED ){
                speakerIconFlow.value = getSpeakerIcon()
            }
        }
    }


    private suspend fun collectUpdateScreenEvent() {
        // The emitted value is ignored; every event re-reads the current call from callManager.
        callManager.updateCallScreenEvent.collect {
            Log.i(TAG,"collectUpdateScreenEvent for call indicator, CallId = \"${callManager.getCurrentCallId()}\"")
            Log.i(TAG,"collectUpdateScreenEvent for call indicator, callPeeruserName = \"${callManager.getCurrentCallPeerUserName()}\"")
            updateCallIndicator()
            callIndicatorState.value = getCallIndicatorState()
        }
    }

    private suspend fun logOpenCallActivityError(e: Exception) {
        Log.e(TAG, e)
    }

    /**
     * open calls list screen
     */
    suspend fun openCallsListScreen() {
        pushCallEvents.emit(CallEvents.OpenCallsListScreen)
    }

    /**
     * Same steps as the update-screen event handler, plus a refreshCanDial call that the event
     * path does not make.
     */
    suspend fun updateScreen() {
        updateCallIndicator()
        callIndicatorState.value = getCallIndicatorState()
        refreshCanDial()
    }

    companion object {
        const val TAG = "CallIndicatorViewModel"
    }

}
