/*
 * Logs each isWiredHeadsetConnected value and refreshes speakerIconFlow from getSpeakerIcon.
 */
package com.torrovo.ngtc.activecall.viewmodel

import com.torrovo.circuit.log.Log
import kotlinx.coroutines.flow.FlowCollector

internal class WiredHeadsetCollector(
    private val model: CallIndicatorViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        Log.i(
            "CallIndicatorViewModel",
            "isWiredHeadsetConnected = $value",
        )
        // SpeakerStateCollector also writes speakerIconFlow, so the latest emission from either
        // source sets the icon.
        with(model) {
            speakerIconFlow.value = getSpeakerIcon()
        }
    }
}
