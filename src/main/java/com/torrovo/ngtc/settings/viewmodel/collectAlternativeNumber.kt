/*
 * Suspends collecting alternative numbers, passing each one to AlternativeNumberCollector.
 */
package com.torrovo.ngtc.settings.viewmodel

internal suspend fun TelephonySettingsVM.collectAlternativeNumber() {
    telephonySettings.alternativeNumber.collect(AlternativeNumberCollector(this))
}
