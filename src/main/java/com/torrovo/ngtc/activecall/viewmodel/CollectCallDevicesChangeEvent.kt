/*
 * Forwards every non-null telephony devices state to a DevicesChangeCollector, suspending while
 * the source flow is collected.
 */
package com.torrovo.ngtc.activecall.viewmodel

import kotlinx.coroutines.flow.filterNotNull

internal suspend fun ActiveCallViewModel.collectCallDevicesChangeEvent() {
        alternativeDevicesManager.telephonyDevicesState.filterNotNull().collect(
            DevicesChangeCollector(this)
        )
    }
