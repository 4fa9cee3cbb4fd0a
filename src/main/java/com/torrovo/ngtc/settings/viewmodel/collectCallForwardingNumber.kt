package com.torrovo.ngtc.settings.viewmodel

/**
 * Suspends for as long as the forwarding number flow keeps emitting.
 */
internal suspend fun TelephonySettingsVM.collectCallForwardingNumber() {
    telephonySettings.callForwardingNumber.collect(CallForwardingNumberCollector(this))
}
