/*
 * Collects registration manager telephony state, not settings, through TelephonyStateCollector.
 */
package com.torrovo.ngtc.settings.viewmodel

internal suspend fun TelephonySettingsVM.collectTelephonyState() {
    registrationManager.telephonyState.collect(TelephonyStateCollector(this))
}
