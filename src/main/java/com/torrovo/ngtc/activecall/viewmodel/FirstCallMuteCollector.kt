package com.torrovo.ngtc.activecall.viewmodel

import com.torrovo.circuit.log.Log
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ViewState

/**
 * Class FirstCallMuteCollector that implements the FlowCollector<Boolean> interface to handle mute change events.
 *
 */
class FirstCallMuteCollector(private val model: ActiveCallViewModel) : FlowCollector<Boolean> {

    /**
     * Changes Mute state based on backend event.
     *
     * @param isMuted set to indicate that a call is on mute or not.
     */
    override suspend fun emit(isMuted: Boolean) {
        // Every mute change is logged, but it becomes a UI event only while the first call is
        // current; other changes are dropped.
        Log.i("ActiveCallViewModel", "collectMuteChangeEvent: the first Call isMute = $isMuted")
        //We check if Mute change is for this call
        if (model.callManager.currentCallId == model.callManager.firstCallId) {
            model.uiEvents.emit(ViewState.Loading(isMuted))
        }
    }
}
