/*
 * Handles each remoteCallEvent emission. It logs the event, runs updateCallIndicator, then
 * republishes callIndicatorState from getCallIndicatorState. The emitted Unit carries no data.
 */
package com.torrovo.ngtc.activecall.viewmodel

import com.torrovo.circuit.log.Log
import kotlinx.coroutines.flow.FlowCollector

internal class RemoteCallEndCollector(
    private val model: CallIndicatorViewModel,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        model.handleRemoteCallEnded()
    }

    private suspend fun CallIndicatorViewModel.handleRemoteCallEnded() {
        Log.i("CallIndicatorViewModel", "remoteCallEvent: incoming call was ended")
        // Runs before the state is read, so the republished state follows the update.
        updateCallIndicator()
        // update active call UI according to current call state
        callIndicatorState.value = getCallIndicatorState()
    }
}
