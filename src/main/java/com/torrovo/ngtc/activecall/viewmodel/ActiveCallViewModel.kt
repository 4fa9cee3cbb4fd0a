package com.torrovo.ngtc.activecall.viewmodel

import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.model.call.Call

class ActiveCallViewModel : BaseViewModel() {

    /**
     * Each field is set before its event is emitted, so anything reading the field sees the
     * emitted value.
     */
    private suspend fun updateScreenWhenOnCellCall(call: Call?) {
        canPull = false
        uiEvents.emit(Locked(false))

        callManager.isCallScreenOpen = true
        // A null call falls back to the current call id.
        canHangup = callManager.canHangup(call?.callId ?: callManager.currentCallId)
        uiEvents.emit(Focused(canHangup))

        isNewCallAvailable = false
        uiEvents.emit(Dismissed(false))

        isHoldOrRetrieveAvailable = false
        uiEvents.emit(Hidden(false))

        isReconnecting = telephonyConnectivityManager.isReconnecting
        uiEvents.emit(Muted(isReconnecting))

        updatePushToPreferredDeviceVisibility()

        canManageCalls = false
        uiEvents.emit(Pressed(false))

        isDialPadEnabled = false
        uiEvents.emit(Visible(false))

        Log.i("ActiveCallViewModel", "isDialPadEnabled: $isDialPadEnabled")
    }
}
