/*
 * Suspends collecting the selected voicemail option via VoiceMailATCCollector.
 */
package com.torrovo.ngtc.settings.viewmodel

internal suspend fun TelephonySettingsVM.collectVoiceMailATC() {
    telephonySettings.selectedVoicemailATCOption.collect(VoiceMailATCCollector(this))
}
