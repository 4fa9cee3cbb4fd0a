package com.torrovo.ngtc.settings.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import unnamed.SettingsEvent

internal class VoiceMailATCTimeCollector(
    private val viewModel: TelephonySettingsVM
) : FlowCollector<Number> {

    /**
     * The Number is narrowed to Int for the event.
     */
    override suspend fun emit(value: Number) {
        viewModel.events.emit(SettingsEvent.VoiceMailATCTimeChanged(value.toInt()))
    }

}
