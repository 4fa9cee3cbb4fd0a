/*
 * Suspends collecting the selected busy handling option through BusyHandlingOptionCollector.
 */
package com.torrovo.ngtc.settings.viewmodel

internal suspend fun TelephonySettingsVM.collectBusyHandlingOptionsSummary() {
    telephonySettings.selectedBusyHandlingOption.collect(BusyHandlingOptionCollector(this))
}
