/*
 * Brings the call indicator up to date after an incoming call ends, using the shared call
 * indicator view model both for the state and for the indicator itself.
 */
package com.torrovo.ngtc.activecall.viewmodel

import com.torrovo.circuit.log.Log
import kotlinx.coroutines.flow.FlowCollector

class CallIndicatorIncomingCallEndCollector(private val viewModel: CallIndicatorViewModel) : FlowCollector<Boolean> {
    /**
     * The Boolean payload is never read. State is published before updateCallIndicator runs.
     */
    override suspend fun emit(value: Boolean) {
        Log.i("CallIndicatorViewModel", "collectCallStateChange: incoming call was ended")
        viewModel.callIndicatorState.value = viewModel.getCallIndicatorState()
        viewModel.updateCallIndicator()
    }
}
