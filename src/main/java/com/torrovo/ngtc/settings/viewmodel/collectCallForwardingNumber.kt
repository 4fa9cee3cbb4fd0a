/*
 * Collects call forwarding numbers, dropping nulls first, so CallForwardingNumberCollector only
 * sees strings.
 */
package com.torrovo.ngtc.settings.viewmodel

import kotlinx.coroutines.flow.filterNotNull

internal suspend fun TelephonySettingsVM.collectCallForwardingNumber() {
    telephonySettings.callForwardingNumber.filterNotNull().collect(CallForwardingNumberCollector(this))
}
