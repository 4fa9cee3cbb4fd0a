/*
 * Suspends collecting telephony error events, each handled by ErrorEventCollector.
 */
package com.torrovo.ngtc.settings.viewmodel

internal suspend fun TelephonySettingsVM.collectErrorEvents() {
    telephonySettings.errorEvent.collect(ErrorEventCollector(this))
}
