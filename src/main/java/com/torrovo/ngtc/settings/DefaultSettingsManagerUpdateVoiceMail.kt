package com.torrovo.ngtc.settings

import com.torrovo.circuit.log.Log

/**
 * The timeout is read only when voicemail is enabled. A null timeout leaves voiceMailAtcTimeFlow
 * unchanged.
 */
internal suspend fun DefaultSettingsManager.updateVoiceMail() {
        val isVoiceMailEnabled = settingsRepository.isVoicemailEnabled()
        voiceMailAtcEnabledFlow.value = isVoiceMailEnabled
        Log.i("DefaultSettingsManager", "updateVoiceMailATCEnabled: isVoiceMailEnabled = $isVoiceMailEnabled")
        if (!isVoiceMailEnabled) {
            return
        }
        settingsRepository.getVoicemailTimeout()?.let {
            Log.i("DefaultSettingsManager", "updateVoiceMailTimeout: time = $it")
            voiceMailAtcTimeFlow.value = it
        }
    }
