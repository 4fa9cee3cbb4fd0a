/*
 * Converts each voicemail time value to Int and emits it as a voicemail duration event on the view
 * model's event stream.
 */
package com.torrovo.ngtc.settings.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import unnamed.TelephonySettingsEvent

internal class VoiceMailATCTimeCollector(
    private val viewModel: TelephonySettingsVM
) : FlowCollector<Number> {

    override suspend fun emit(value: Number) {
        viewModel.events.emit(TelephonySettingsEvent.VoiceMailDuration(value.toInt()))
    }

}
