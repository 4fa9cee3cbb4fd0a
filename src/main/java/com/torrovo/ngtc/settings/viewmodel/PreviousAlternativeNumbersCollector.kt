/*
 * Mirrors each emitted list into the view model's previous alternative numbers, replacing prior
 * contents, so an empty list clears it.
 */
package com.torrovo.ngtc.settings.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class PreviousAlternativeNumbersCollector(
    private val viewModel: TelephonySettingsVM
) : FlowCollector<List<String>> {

    override suspend fun emit(value: List<String>) {
        viewModel.previousAlternativeNumbers.clear()
        viewModel.previousAlternativeNumbers.addAll(value)
    }
}
