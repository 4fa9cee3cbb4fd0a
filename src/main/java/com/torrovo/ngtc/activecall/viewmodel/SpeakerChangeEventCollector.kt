/*
 * Logs each speaker on/off change, then forwards the flag to the view model's UI events as a
 * Selected state.
 */
package com.torrovo.ngtc.activecall.viewmodel

import com.torrovo.circuit.log.Log
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ViewState

class SpeakerChangeEventCollector(private val model: ActiveCallViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        Log.i("ActiveCallViewModel", "collectSpeakerChangeEvent: isEnabled = $value")
        model.uiEvents.emit(ViewState.Selected(value))
    }
}
