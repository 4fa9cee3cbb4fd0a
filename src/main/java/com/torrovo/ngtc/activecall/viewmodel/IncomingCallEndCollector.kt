package com.torrovo.ngtc.activecall.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ViewState

/**
 * Class IncomingCallEndCollector that implements the FlowCollector<Boolean> interface to handle endcall event.
 *
 */
class IncomingCallEndCollector(private val model: ActiveCallViewModel) : FlowCollector<Boolean> {

    /**
     * Emits the paused view state when the incoming call has ended.
     *
     * @param isEnded value of the end event; not used.
     */
    override suspend fun emit(isEnded: Boolean) {
            // Every value from the flow, true or false, emits Paused; isEnded is never checked.
            model.uiEvents.emit(ViewState.Paused)
    }
}
