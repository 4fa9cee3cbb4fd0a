/*
 * Updates the mute icon when the second call's mute flag emits; the emitted value is only logged,
 * and the icon itself is recomputed by the view model's getMuteIcon.
 */
package com.torrovo.ngtc.activecall.viewmodel

import com.torrovo.circuit.log.Log
import kotlinx.coroutines.flow.FlowCollector

internal class CallIndicatorSecondCallMuteCollector(
    private val model: CallIndicatorViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        Log.i(
            "CallIndicatorViewModel",
            "collectMuteStates: the second Call isCallMuted = $value",
        )
        with(model) {
            // The icon follows the current call only; a second-call mute change is ignored
            // otherwise.
            if (callManager.currentCallId == callManager.secondCallId) {
                muteIconFlow.value = getMuteIcon()
            }
        }
    }
}
