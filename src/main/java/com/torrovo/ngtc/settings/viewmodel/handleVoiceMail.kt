package com.torrovo.ngtc.settings.viewmodel

import unnamed.SettingsEvent

internal suspend fun TelephonySettingsVM.handleVoiceMail(isEnabled: Boolean) {
    // When enabled, the current ATC flag chooses between the ATC and plain voicemail events.
    if (isEnabled) {
        if (voiceMailATCEnabled.value) {
            events.emit(SettingsEvent.VoiceMailATCEnabled)
        } else {
            events.emit(SettingsEvent.VoiceMailEnabled)
        }
    } else {
        events.emit(SettingsEvent.VoiceMailDisabled)
        // Runs after the disabled event, so busy handling options are refreshed once voicemail is
        // off.
        telephonySettings.updateBusyHandlingOptions()
    }
}
