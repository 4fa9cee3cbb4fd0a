/*
 * Logs each selected busy handling option and forwards only its title, not the whole option, as a
 * busy-type change event to the view model.
 */
package com.torrovo.ngtc.settings.viewmodel

import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.model.settings.BusyType
import kotlinx.coroutines.flow.FlowCollector
import unnamed.TelephonySettingsEvent

internal class BusyHandlingOptionCollector(
    private val viewModel: TelephonySettingsVM
) : FlowCollector<BusyType> {

    override suspend fun emit(value: BusyType) {
        Log.i("TelephonySettingsVM", "selected busy handling option: option = ${value.title}")
        viewModel.events.emit(TelephonySettingsEvent.BusyTypeChanged(value.title))
    }
}
