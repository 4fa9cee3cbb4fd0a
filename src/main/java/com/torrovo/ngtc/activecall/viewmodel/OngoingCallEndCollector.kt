/*
 * On each ongoing-call end event, logs it, recomputes the call indicator state from the view model
 * rather than the emitted string, then refreshes the indicator.
 */
package com.torrovo.ngtc.activecall.viewmodel

import com.torrovo.circuit.log.Log
import kotlinx.coroutines.flow.FlowCollector

class OngoingCallEndCollector(private val viewModel: CallIndicatorViewModel) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        Log.i("CallIndicatorViewModel", "collectCallStateChange: ongoing call was ended")
        viewModel.callIndicatorState.value = viewModel.getCallIndicatorState()
        viewModel.updateCallIndicator()
    }
}
