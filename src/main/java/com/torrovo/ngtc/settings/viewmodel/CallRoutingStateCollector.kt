/*
 * Recomputes whether call routing is enabled on each routing option emission; the option itself is
 * only logged.
 */
package com.torrovo.ngtc.settings.viewmodel

import com.torrovo.circuit.log.Log
import com.torrovo.ngtc.callrouting.CallRoutingType
import kotlinx.coroutines.flow.FlowCollector

internal class CallRoutingStateCollector(
    private val viewModel: TelephonySettingsVM
) : FlowCollector<CallRoutingType> {

    override suspend fun emit(value: CallRoutingType) {
        Log.i("TelephonySettingsVM", "collectCallRoutingState: type = ${value.name}")
        // False only when routing is allowed and some forwarding is on, true otherwise.
        viewModel.setCallRoutingEnabled(
            !viewModel.callRoutingAllowed.value ||
                    !viewModel.telephonySettings.isAnyCallForwardingEnabled.value
        )
    }
}
