/*
 * Logs each call forwarding state, which may be null, and hands it unchanged to the view model's
 * handleCallForwarding; a null state logs as null.
 */
package com.torrovo.ngtc.settings.viewmodel

import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.model.settings.CallForwardingType
import kotlinx.coroutines.flow.FlowCollector

internal class CallForwardingStateCollector(
    private val viewModel: TelephonySettingsVM
) : FlowCollector<CallForwardingType?> {

    override suspend fun emit(value: CallForwardingType?) {
        Log.i("TelephonySettingsVM", "collectCallForwardingState: type = ${value?.name}")
        viewModel.handleCallForwarding(value)
    }
}
