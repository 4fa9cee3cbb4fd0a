package com.torrovo.ngtc.settings

import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.model.settings.CallForwardingType

internal suspend fun DefaultSettingsManager.updateCallForwardingState() {
    // VM wins over Immediate only when isOsBizCTIEnabled or isMiV5000 holds; a null local user
    // falls through.
    val state: CallForwardingType? = if (userProfileRepository.getLocalUser()?.isOsBizCTIEnabled() == true && settingsRepository.getForwardingVMStatus()) {
        CallForwardingType.VM
    } else if (userProfileRepository.getLocalUser()?.isMiV5000() == true && settingsRepository.getForwardingVMStatus()) {
        CallForwardingType.VM
    } else if (isForwardingImmediate()) {
        CallForwardingType.Immediate
    } else {
        null
    }
    Log.i("DefaultSettingsManager", "updateCallForwardingState: state = ${state?.name}")
    callForwardingStateFlow.value = state
}
