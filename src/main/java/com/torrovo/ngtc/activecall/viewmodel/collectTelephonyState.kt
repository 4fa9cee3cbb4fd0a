/*
 * Feeds the telephony state flow into TelephonyStateCollector, which maps states to mute events.
 */
package com.torrovo.ngtc.activecall.viewmodel

suspend fun ActiveCallViewModel.collectTelephonyState() {
    telephonyConnectivityManager.telephonyState.collect(TelephonyStateCollector(this))
}
