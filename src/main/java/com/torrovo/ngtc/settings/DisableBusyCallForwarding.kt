package com.torrovo.ngtc.settings

import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.model.settings.CallForwardingType

/** Disable Busy Call Forwarding. */
internal suspend fun DefaultSettingsManager.disableBusyCallForwarding(previousCallForwardingType: CallForwardingType?) {
    Log.u("DefaultSettingsManager", "Disable Busy Call Forwarding")
    // Only Busy and VMBusy are handled here; null or any other type is a deliberate no-op.
    when (previousCallForwardingType) {
        CallForwardingType.Busy -> handleDisableBusyCallForwarding(previousCallForwardingType)
        CallForwardingType.VMBusy -> handleDisableBusyVoiceMailCallForwarding(previousCallForwardingType)
        else -> {}
    }
}
