/*
 * Suspends collecting voicemail time values via VoiceMailATCTimeCollector.
 */
package com.torrovo.ngtc.settings.viewmodel

internal suspend fun TelephonySettingsVM.collectVoiceMailATCTimeOption() {
    telephonySettings.voiceMailATCTime.collect(VoiceMailATCTimeCollector(this))
}
