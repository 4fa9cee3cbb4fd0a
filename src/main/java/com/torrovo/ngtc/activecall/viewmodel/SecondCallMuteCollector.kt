package com.torrovo.ngtc.activecall.viewmodel

import com.torrovo.circuit.log.Log
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ViewState

/**
 * Class SecondCallMuteCollector that implements the FlowCollector<Boolean> interface to handle mute change events.
 *
 */
class SecondCallMuteCollector(private val model: ActiveCallViewModel) : FlowCollector<Boolean> {

    /**
     * Changes Mute state based on backend event.
     *
     * @param isMuted set to indicate that a call is on mute or not.
     */
    override suspend fun emit(isMuted: Boolean) {
        // Every mute change is logged, but it becomes a UI event only while the second call is
        // current; other changes are dropped.
        Log.i("ActiveCallViewModel", "collectMuteChangeEvent: the second Call isMute = $isMuted")
        //We check if Mute change is for this call
        if (model.callManager.currentCallId == model.callManager.secondCallId) {
            model.uiEvents.emit(ViewState.Loading(isMuted))
        }
    }
}
