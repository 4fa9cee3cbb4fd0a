/*
 * Each non-empty call forwarding number enables forwarding in the UI and is recorded in the view
 * model's saved list; empty numbers do nothing.
 */
package com.torrovo.ngtc.settings.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import unnamed.TelephonySettingsEvent

internal class CallForwardingNumberCollector(
    private val viewModel: TelephonySettingsVM
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        saveCallForwardingNumber(value)
    }

    private suspend fun saveCallForwardingNumber(number: String) {
        if (number.isNotEmpty()) {
            viewModel.events.emit(TelephonySettingsEvent.EnableCallForwarding(number))
            // Skips numbers already saved, so repeated emissions add no duplicates.
            if (!viewModel.savedCallForwardingNumbers.contains(number))
                viewModel.savedCallForwardingNumbers.add(number)
        }
    }
}
