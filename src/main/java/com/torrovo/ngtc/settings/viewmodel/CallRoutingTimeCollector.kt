/*
 * Logs each call routing time and emits a delay duration event to the view model.
 */
package com.torrovo.ngtc.settings.viewmodel

import com.torrovo.circuit.log.Log
import kotlinx.coroutines.flow.FlowCollector
import unnamed.TelephonySettingsEvent

internal class CallRoutingTimeCollector(
    private val viewModel: TelephonySettingsVM
) : FlowCollector<Number> {

    override suspend fun emit(value: Number) {
        Log.i("TelephonySettingsVM", "collectCallRoutingTimeState: time = ${value.toInt()}")
        // The event reads the current callRoutingTime state value, not the emitted one, converted
        // to Int.
        viewModel.events.emit(
            TelephonySettingsEvent.DelayDuration(
                viewModel.telephonySettings.callRoutingTime.value.toInt()
            )
        )
    }
}
