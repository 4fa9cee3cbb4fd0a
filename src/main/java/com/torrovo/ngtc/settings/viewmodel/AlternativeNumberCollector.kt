/*
 * Turns each alternative-number value into a UI event on the view model's event stream.
 */
package com.torrovo.ngtc.settings.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import unnamed.TelephonySettingsEvent

internal class AlternativeNumberCollector(
    private val viewModel: TelephonySettingsVM
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        // Set before either branch, so an empty value also counts as an edit.
        viewModel.alternativeNumberEdited = true
        if (value.isNotEmpty()) {
            viewModel.events.emit(TelephonySettingsEvent.ShowAlternativeNumber(value))
        } else {
            viewModel.events.emit(TelephonySettingsEvent.ClearAlternativeNumber)
        }
    }
}
