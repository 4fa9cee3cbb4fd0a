/*
 * Chooses voicemail UI events from the requested state and the current voicemail option flag.
 */
package com.torrovo.ngtc.settings.viewmodel

import unnamed.TelephonySettingsEvent

internal suspend fun TelephonySettingsVM.handleVoiceMail(isEnabled: Boolean) {
    if (isEnabled) {
        if (voiceMailATCEnabled.value) {
            events.emit(TelephonySettingsEvent.EnableVoiceMailOptions)
        } else {
            events.emit(TelephonySettingsEvent.EnableVoiceMailCallForwarding)
        }
    } else {
        events.emit(TelephonySettingsEvent.DisableVoiceMailOptions)
        // Disabling also refreshes busy handling options after the disable event is sent.
        telephonySettings.updateBusyHandlingOptions()
    }
}
