/*
 * Reacts to a second call state change only when the current call id equals the second call id,
 * then handles the current call state.
 */
package com.torrovo.ngtc.activecall.viewmodel

import com.torrovo.circuit.sdk.model.call.CallStateEnum
import kotlinx.coroutines.flow.FlowCollector

class SecondCallStateCollector (private val viewModel: ActiveCallViewModel) : FlowCollector<CallStateEnum?> {
    override suspend fun emit(value: CallStateEnum?) {
        if (viewModel.callManager.currentCallId == viewModel.callManager.secondCallId) {
            viewModel.handleCurrentCallState()
        }
    }
}
