package com.torrovo.ngtc.settings

import com.torrovo.circuit.log.Log

internal suspend fun DefaultSettingsManager.updateSelectedRoutingTimeOption() {
    val routingTimers = settingsRepository.getRoutingTimers()
    // Missing timers become 0, which counts as invalid below.
    val selectedTimerRoutingOption = routingTimers?.mainRinging ?: 0
    Log.i("DefaultSettingsManager", "updateSelectedRoutingTimeOption: time = $selectedTimerRoutingOption" )
    // Zero only logs and keeps the previous callRoutingTimeFlow value.
    if (selectedTimerRoutingOption == 0) {
        Log.i("DefaultSettingsManager", "updateSelectedRoutingTimeOption error: value = $selectedTimerRoutingOption" )
    } else {
        callRoutingTimeFlow.value = selectedTimerRoutingOption
    }
}
