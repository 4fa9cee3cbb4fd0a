/*
 * Suspends collecting callRoutingTime, forwarding each value to CallRoutingTimeCollector.
 */
package com.torrovo.ngtc.settings.viewmodel

internal suspend fun TelephonySettingsVM.collectDefaultCallRoutingTimeState() {
    telephonySettings.callRoutingTime.collect(CallRoutingTimeCollector(this))
}
