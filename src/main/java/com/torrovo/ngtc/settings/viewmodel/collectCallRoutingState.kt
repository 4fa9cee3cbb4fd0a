/*
 * Collects the selected routing option through CallRoutingStateCollector while suspended.
 */
package com.torrovo.ngtc.settings.viewmodel

internal suspend fun TelephonySettingsVM.collectCallRoutingState() {
    telephonySettings.selectedRoutingOption.collect(CallRoutingStateCollector(this))
}
