/*
 * Watches telephony state and emits a navigate-back event when telephony is reconnecting or down;
 * other states are ignored.
 */
package com.torrovo.ngtc.settings.viewmodel

import com.torrovo.ngtc.registrationmanager.TelephonyState
import kotlinx.coroutines.flow.FlowCollector
import unnamed.TelephonySettingsEvent

internal class TelephonyStateCollector(
    private val viewModel: TelephonySettingsVM
) : FlowCollector<TelephonyState> {

    override suspend fun emit(value: TelephonyState) {
        // Each matching emission sends its own event.
        if (value == TelephonyState.RECONNECTING ||
            value == TelephonyState.TELEPHONY_DOWN
        ) {
            viewModel.events.emit(TelephonySettingsEvent.NavigateBack)
        }
    }
}
