/*
 * Turns phone-state broadcasts into call-state updates. It reads the telephony state extra, maps
 * it to a CellularCallState, and forwards it to the CellularCallManager taken from the application
 * component.
 */
package com.torrovo.ngtc.device.cellular

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import com.torrovo.circuit.daggercore.coreComponent
import com.torrovo.circuit.daggercore.providers.CellularCallManager
import com.torrovo.ngtc.cellular.CellularCallState
import unnamed.ApplicationComponent

class CellularCallBroadcastReceiver : BroadcastReceiver() {

    lateinit var cellularCallManager: CellularCallManager

    override fun onReceive(context: Context, intent: Intent) {
        // Broadcasts with no extras are dropped before the action is even checked.
        val extras = intent.extras ?: return
        if (intent.action != TelephonyManager.ACTION_PHONE_STATE_CHANGED) return
        // The manager is looked up again on every broadcast from the application component,
        // because the receiver is not injected.
        cellularCallManager = (context.coreComponent as ApplicationComponent).cellularCallManagerProvider.get()
        // A missing state extra is treated as idle.
        val state = extras.getString(TelephonyManager.EXTRA_STATE) ?: TelephonyManager.EXTRA_STATE_IDLE
        val cellularState: CellularCallState = when (state) {
            TelephonyManager.EXTRA_STATE_IDLE -> CellularCallState.IDLE
            TelephonyManager.EXTRA_STATE_RINGING -> CellularCallState.RINGING
            // Off-hook covers both dialing and an active call, and both map to ANSWERED. Any
            // unrecognized state string returns without notifying the manager.
            TelephonyManager.EXTRA_STATE_OFFHOOK -> CellularCallState.ANSWERED
            else -> return
        }
        cellularCallManager.onCallStateChanged(cellularState)
    }
}
