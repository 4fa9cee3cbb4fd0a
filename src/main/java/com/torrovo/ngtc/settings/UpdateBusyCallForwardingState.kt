package com.torrovo.ngtc.settings

import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.model.settings.CallForwardingType

internal suspend fun DefaultSettingsManager.updateBusyCallForwardingState() {
    // State is null unless busy forwarding is active; the VM flag then picks VMBusy or Busy.
    val state: CallForwardingType? = if (isForwardingBusy()) {
        when (settingsRepository.getForwardingVMBusyStatus()) {
            true -> CallForwardingType.VMBusy
            false -> CallForwardingType.Busy
        }
    } else {
        null
    }
    Log.i("DefaultSettingsManager", "updateBusyCallForwardingState: state = ${state?.name}")
    busyForwardingStateFlow.value = state
}
