package com.torrovo.ngtc.main

/**
 * Collects the dialpad call-button-enabled flow and enables/disables the
 * voicemail navigation menu item action view accordingly.
 */
internal suspend fun MainActivity.collectVoiceMailAction() {
    // Voicemail is usable only while the dialpad's call button is enabled.
    dialPadVm.isCallButtonEnabled.collect(VoiceMailActionCollector(this))
}
