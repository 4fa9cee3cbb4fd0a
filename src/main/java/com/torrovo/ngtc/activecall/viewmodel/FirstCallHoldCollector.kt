package com.torrovo.ngtc.activecall.viewmodel

import com.torrovo.circuit.log.Log
import kotlinx.coroutines.flow.FlowCollector

/**
 * Class FirstCallHoldCollector that implements the FlowCollector<Boolean> interface to handle hold change events.
 *
 */
class FirstCallHoldCollector(private val model: ActiveCallViewModel) : FlowCollector<Boolean> {

    /**
     * Changes Hold state based on backend event.
     *
     * @param isHeld set to indicate that a call is on hold or not.
     */
    override suspend fun emit(isHeld: Boolean) {
        // Only refreshes while the first call is current; hold changes arriving otherwise are
        // ignored and not stored anywhere.
        if (model.callManager.currentCallId == model.callManager.firstCallId) {
            Log.i("ActiveCallViewModel", "collectHoldOnChangeEvent: The first Call isHeld = $isHeld")
            model.updateScreenState()
        }
    }
}
