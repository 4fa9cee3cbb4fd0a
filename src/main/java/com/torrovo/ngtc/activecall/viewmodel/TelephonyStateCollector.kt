/*
 * Maps telephony connectivity states onto muted or unmuted UI events for the active call screen.
 */
package com.torrovo.ngtc.activecall.viewmodel

import com.torrovo.ngtc.registrationmanager.TelephonyState
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ViewState

class TelephonyStateCollector(private val model: ActiveCallViewModel) :
    FlowCollector<TelephonyState> {
    override suspend fun emit(value: TelephonyState) {
        val state = value
        // Reconnecting or down telephony marks the UI as muted.
        if (state == TelephonyState.RECONNECTING || state == TelephonyState.TELEPHONY_DOWN) {
            model.uiEvents.emit(ViewState.Muted(true))
        } else if (state == TelephonyState.CONNECTED || state == TelephonyState.IDLE) {
            model.uiEvents.emit(ViewState.Muted(false))
        }
    }
}
