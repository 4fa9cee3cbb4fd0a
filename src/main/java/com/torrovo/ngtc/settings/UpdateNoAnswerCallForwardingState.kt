package com.torrovo.ngtc.settings

import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.model.settings.CallForwardingType

internal suspend fun DefaultSettingsManager.updateNoAnswerCallForwardingState() {
    // Null when no-answer forwarding is off; otherwise the VM flag picks VMNoAnswer or NoAnswer.
    val state = if (isForwardingNoAnswer()) {
        when (settingsRepository.getForwardingVMNoAnswerStatus()) {
            true -> CallForwardingType.VMNoAnswer
            false -> CallForwardingType.NoAnswer
        }
    } else {
        null
    }
    Log.i("DefaultSettingsManager", "updateNoAnswerCallForwardingState: state = ${state?.name}" )
    noAnswerForwardingStateFlow.value = state
}
