/*
 * Logs each isSpeakerEnabled value and refreshes speakerIconFlow from getSpeakerIcon.
 */
package com.torrovo.ngtc.activecall.viewmodel

import com.torrovo.circuit.log.Log
import kotlinx.coroutines.flow.FlowCollector

internal class SpeakerStateCollector(
    private val model: CallIndicatorViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        Log.i(
            "CallIndicatorViewModel",
            "isSpeakerEnabled = $value",
        )
        // The emitted value is only logged. getSpeakerIcon takes no argument, so the icon is not
        // computed from value.
        with(model) {
            speakerIconFlow.value = getSpeakerIcon()
        }
    }
}
