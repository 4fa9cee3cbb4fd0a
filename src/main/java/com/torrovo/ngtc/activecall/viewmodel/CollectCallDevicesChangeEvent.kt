package com.torrovo.ngtc.activecall.viewmodel

internal suspend fun ActiveCallViewModel.collectCallDevicesChangeEvent() {
        // Collecting suspends here until the flow completes or is cancelled.
        alternativeDevicesManager.telephonyDevicesState.collect(
            DevicesChangeCollector(this)
        )
    }
