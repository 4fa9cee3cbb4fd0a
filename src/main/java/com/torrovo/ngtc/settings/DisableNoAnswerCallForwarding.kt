package com.torrovo.ngtc.settings

import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.model.settings.CallForwardingType

/** Disable No Answer Call Forwarding. */
internal suspend fun DefaultSettingsManager.disableNoAnswerCallForwarding(previousCallForwardingType: CallForwardingType?) {
    Log.u("DefaultSettingsManager", "Disable No Answer Call Forwarding")
    // Only NoAnswer and VMNoAnswer are handled here; null or any other type returns without
    // calling anything.
    when (previousCallForwardingType) {
        CallForwardingType.NoAnswer -> handleDisableNoAnswerCallForwarding(previousCallForwardingType)
        CallForwardingType.VMNoAnswer -> handleDisableNoAnswerVoiceMailCallForwarding(previousCallForwardingType)
        else -> {}
    }
}
