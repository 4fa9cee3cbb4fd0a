/*
 * On each screen-update event, refreshes the view model's screen state, then rebuilds and
 * publishes its UI state.
 */
package com.torrovo.ngtc.activecall.viewmodel

import com.torrovo.circuit.log.Log
import kotlinx.coroutines.flow.FlowCollector

class UpdateScreenEventCollector(private val model: ActiveCallViewModel) : FlowCollector<Boolean> {
    /**
     * The emitted value itself is ignored.
     */
    override suspend fun emit(value: Boolean) {
        Log.i("ActiveCallViewModel", "collectUpdateScreenEvent: current id = ${model.callManager.currentCallId}")
        model.updateScreenState()
        model.uiState.value = model.buildUiState(null, null)
    }
}
