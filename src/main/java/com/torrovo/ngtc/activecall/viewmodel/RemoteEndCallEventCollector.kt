/*
 * Brings the active call screen up to date after a call ends, in three steps on
 * ActiveCallViewModel: refresh the screen state, publish a UI state built with two null arguments,
 * then handle whichever call remains.
 */
package com.torrovo.ngtc.activecall.viewmodel

import com.torrovo.circuit.log.Log
import kotlinx.coroutines.flow.FlowCollector

/**
 * Class EndCallEventCollector that implements the FlowCollector<Unit> interface to handle remote call end events.
 *
 */
class RemoteEndCallEventCollector(private val model: ActiveCallViewModel) : FlowCollector<Unit> {

    /**
     * Runs once per end event: screen state is refreshed and the UI state rebuilt before any
     * remaining calls are handled.
     */
    override suspend fun emit(value: Unit) {

        Log.i("ActiveCallViewModel", "remoteCallEvent: incoming call was ended")
        //Refresh the screen state
        model.updateScreenState()

        //Update the screen now
        model.uiState.value = model.buildUiState(null, null)

        //Deal with any remaining calls
        model.handleCurrentCallState()

    }
}
