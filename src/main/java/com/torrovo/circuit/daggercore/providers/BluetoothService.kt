/*
 * Declares Bluetooth and wired-headset state, partly as plain properties and partly as flows, and
 * extends the platform's BluetoothProfile.ServiceListener so the same object receives profile
 * connection callbacks.
 */
package com.torrovo.circuit.daggercore.providers

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.Context

import com.torrovo.ngtc.media.BluetoothState

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharedFlow

interface BluetoothService : BluetoothProfile.ServiceListener {
    val isBluetoothEnabled: Boolean
    val isBluetoothHeadsetConnected: Boolean
    val isBluetoothWearableConnected: Boolean
    /**
     * Nullable, unlike connectedBluetoothHeadset, so callers must handle a null list here.
     */
    val connectedDevices: List<BluetoothDevice>?
    val connectedBluetoothHeadset: List<BluetoothDevice>
    val bluetoothState: StateFlow<BluetoothState>
    val isWiredHeadsetPluggedIn: StateFlow<Boolean>
    val reconnectScoEvent: SharedFlow<Boolean>

    fun bindToBluetoothService(context: Context)
    fun unbindFromBluetoothService(context: Context)
}
