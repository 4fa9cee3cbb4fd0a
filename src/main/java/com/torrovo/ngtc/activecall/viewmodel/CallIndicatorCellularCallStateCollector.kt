/*
 * Keeps the call indicator in step with the phone's own cellular call: each IDLE, RINGING or
 * ANSWERED report is logged and then triggers an indicator update on the shared view model.
 */
package com.torrovo.ngtc.activecall.viewmodel

import com.torrovo.circuit.log.Log
import com.torrovo.ngtc.cellular.CellularCallState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Runs once per cellular state emission. Only updateCallIndicator is called; callIndicatorState is
 * not assigned here.
 */
class CallIndicatorCellularCallStateCollector(private val viewModel: CallIndicatorViewModel) : FlowCollector<CellularCallState> {
    override suspend fun emit(cellCallState: CellularCallState) {
        // Handle cellular call state changes
        Log.i("CallIndicatorViewModel", "Cellular call state changed to: $cellCallState")

        // Update the call indicator state
        viewModel.updateCallIndicator()
    }
}
