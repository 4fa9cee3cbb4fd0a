package com.torrovo.ngtc.main

/**
 * Collects the voicemail indicator flow and shows/hides the badge on the
 * voicemail menu item action view.
 */
internal suspend fun MainActivity.collectVoiceMailBadge() {
    // Toggles only the badge, not the voicemail item's own visibility.
    mainVm.voicemailIndicatorFlow.collect(VoiceMailBadgeCollector(this))
}
