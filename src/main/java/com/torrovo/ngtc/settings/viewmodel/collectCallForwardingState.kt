/*
 * Suspends collecting call forwarding state, nulls included, via CallForwardingStateCollector.
 */
package com.torrovo.ngtc.settings.viewmodel

internal suspend fun TelephonySettingsVM.collectCallForwardingState() {
    telephonySettings.callForwardingState.collect(CallForwardingStateCollector(this))
}
