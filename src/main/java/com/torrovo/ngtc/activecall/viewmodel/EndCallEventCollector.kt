/*
 * On each end-call event, whatever its string value, refreshes the screen state, rebuilds the UI
 * state from nulls and handles the current call state.
 */
package com.torrovo.ngtc.activecall.viewmodel

import com.torrovo.circuit.log.Log
import kotlinx.coroutines.flow.FlowCollector

class EndCallEventCollector(private val viewModel: ActiveCallViewModel) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        Log.i("ActiveCallViewModel", "collectCallStateChange: ongoing call was ended")
        viewModel.updateScreenState()
        viewModel.uiState.value = viewModel.buildUiState(null, null)
        viewModel.handleCurrentCallState()
    }
}
