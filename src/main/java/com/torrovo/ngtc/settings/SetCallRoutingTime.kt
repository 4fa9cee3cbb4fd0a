package com.torrovo.ngtc.settings

import com.torrovo.circuit.sdk.model.settings.RoutingTimers
import unnamed.StringResIds

internal suspend fun DefaultSettingsManager.setCallRoutingTime(time: Int, previousCallRoutingTime: Int) {
    // Only the first timer carries the new time; the other two are passed as null.
    val routingTimers = RoutingTimers(time, null, null)
    val result = settingsRepository.setRoutingTimers(routingTimers)
    if (result) {
        callRoutingTimeFlow.value = time
    } else {
        // Saving failed: restore the previous time and report the error
        callRoutingTimeFlow.value = previousCallRoutingTime
        errorEventFlow.emit(StringResIds.res_UnableToSaveSettings)
    }
}
