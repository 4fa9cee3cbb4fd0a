/*
 * Reacts to cellular call state changes: every state other than answered only refreshes the screen
 * state. When a cellular call is answered while a local call is current, that call is held if hold
 * is available, or muted otherwise, and the screen state is not refreshed on that path.
 */
package com.torrovo.ngtc.activecall.viewmodel

import com.torrovo.circuit.log.Log
import com.torrovo.ngtc.cellular.CellularCallState
import kotlinx.coroutines.flow.FlowCollector

class CellularCallStateCollector (private val viewModel: ActiveCallViewModel) : FlowCollector<CellularCallState> {
    override suspend fun emit(value: CellularCallState) {
        Log.i("ActiveCallViewModel", "Cellular call state changed to: $value")

        if (value != CellularCallState.ANSWERED) {
            viewModel.updateScreenState()
            return
        }

        // Only a local (non-remote) current call is put on hold or muted
        val currentCall = viewModel.callManager.currentCall
        // A remote call and a missing current call both end here, since null is not equal to
        // false.
        if (currentCall?.isRemote != false) {
            viewModel.updateScreenState()
            return
        }

        Log.i("ActiveCallViewModel", "Cellular call answered putting active call on hold")
        if(viewModel.callManager.isHoldAvailable()) {
            viewModel.holdCall()
        } else {
            Log.i("ActiveCallViewModel", "Hold is not possible, muting current call because user answered telephony call")
            // A call the user muted already stays muted: the toggle would unmute it.
            if (!viewModel.callManager.isCurrentCallMuted) {
                viewModel.callManager.toggleMuteCall(viewModel.callManager.currentCallId)
            }
        }
    }
}
