/*
 * Converts each numeric error value to Int and emits it as a show-error event through the view
 * model's event stream.
 */
package com.torrovo.ngtc.settings.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import unnamed.TelephonySettingsEvent

internal class ErrorEventCollector(
    private val viewModel: TelephonySettingsVM
) : FlowCollector<Number> {

    override suspend fun emit(value: Number) {
        viewModel.events.emit(TelephonySettingsEvent.ShowError(value.toInt()))
    }
}
