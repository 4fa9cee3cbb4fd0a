/*
 * Reacts to each state of the second call, null included, by logging its name and having the view
 * model update the indicator and then republish callIndicatorState.
 */
package com.torrovo.ngtc.activecall.viewmodel

import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.model.call.CallStateEnum
import kotlinx.coroutines.flow.FlowCollector

/**
 * Runs once per second-call state emission: refreshes the indicator first, then reads and
 * publishes the state.
 */
class CallIndicatorSecondCallStateCollector(private val viewModel: CallIndicatorViewModel) : FlowCollector<CallStateEnum?> {
    override suspend fun emit(cse: CallStateEnum?) {
        // A null state is logged as the text null.
        Log.i("CallIndicatorViewModel", "collectCallStateChange: currentSecondState = " + cse?.name)
        viewModel.updateCallIndicator()
        viewModel.callIndicatorState.value = viewModel.getCallIndicatorState()
    }
}
