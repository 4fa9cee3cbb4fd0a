package com.torrovo.ngtc.settings

import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.model.settings.CallForwardingType

/** Disable Call Forwarding. */
internal suspend fun DefaultSettingsManager.disableCallForwarding(previousCallForwardingType: CallForwardingType?) {
    Log.u("DefaultSettingsManager", "Disable Call Forwarding with previousCallForwardingType: $previousCallForwardingType")
    // Only Immediate and VM are disabled here; null and every other forwarding type leave settings
    // untouched.
    when (previousCallForwardingType) {
        CallForwardingType.Immediate -> handleDisableImmediateCallForwarding(previousCallForwardingType)
        CallForwardingType.VM -> handleDisableVoiceMailCallForwarding(previousCallForwardingType)
        else -> {}
    }
}
