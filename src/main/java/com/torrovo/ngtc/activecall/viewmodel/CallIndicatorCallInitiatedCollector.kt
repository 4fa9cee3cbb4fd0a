/*
 * Refreshes the view model's call indicator whenever the call-initiated flag emits, true or false,
 * by recomputing and publishing callIndicatorState and then asking the view model to update the
 * indicator.
 */
package com.torrovo.ngtc.activecall.viewmodel

import com.torrovo.circuit.log.Log
import kotlinx.coroutines.flow.FlowCollector

internal class CallIndicatorCallInitiatedCollector(
    private val model: CallIndicatorViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        Log.i(
            "CallIndicatorViewModel",
            "isCallInitiated: $value",
        )
        // The emitted flag is only logged; state is recomputed from the model, then the indicator
        // updated.
        with(model) {
            callIndicatorState.value = getCallIndicatorState()
            updateCallIndicator()
        }
    }
}
