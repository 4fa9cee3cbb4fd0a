/*
 * Logs each voicemail option flag and maps it to a voicemail options event: true sends the enable
 * event, false sends the disable event.
 */
package com.torrovo.ngtc.settings.viewmodel

import com.torrovo.circuit.log.Log
import kotlinx.coroutines.flow.FlowCollector
import unnamed.TelephonySettingsEvent

internal class VoiceMailATCCollector(
    private val viewModel: TelephonySettingsVM
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        Log.i("TelephonySettingsVM", "collectVoiceMail: $value")
        if (value) viewModel.events.emit(TelephonySettingsEvent.EnableVoiceMailOptions)
        else viewModel.events.emit(TelephonySettingsEvent.DisableVoiceMailOptions)
    }
}
