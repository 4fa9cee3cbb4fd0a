/*
 * Suspends collecting previous alternative number lists via PreviousAlternativeNumbersCollector.
 */
package com.torrovo.ngtc.settings.viewmodel

internal suspend fun TelephonySettingsVM.collectPreviousAlternativeNumbers() {
    telephonySettings.previousAlternativeNumbers.collect(PreviousAlternativeNumbersCollector(this))
}
