/*
 * Opens the call manager's current call in the view model whenever a pull-call event reports true.
 */
package com.torrovo.ngtc.activecall.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class PullCallEventCollector(private val model: ActiveCallViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // False values are ignored and open nothing.
        if (value) {
            model.openInitiatedCall(model.callManager.currentCallId)
            return
        }
    }
}
