/*
 * On each call-initiated flag value, refreshes the screen state, replaces the UI state with one
 * built from nulls, then handles the current call state.
 */
package com.torrovo.ngtc.activecall.viewmodel

import com.torrovo.circuit.log.Log
import kotlinx.coroutines.flow.FlowCollector

class CallInitiatedCollector(private val viewModel: ActiveCallViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        Log.i("ActiveCallViewModel", "isCallInitiated: $value")
        viewModel.updateScreenState()
        viewModel.uiState.value = viewModel.buildUiState(null, null)
        viewModel.handleCurrentCallState()
    }
}
