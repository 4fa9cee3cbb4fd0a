/*
 * Plays audio either by name or by raw resource id, with a loop flag and a replace flag that
 * defaults to true, and controls speaker routing. Speaker and wired-headset states are StateFlows,
 * while the Bluetooth states are plain reads. Cellular and NGTC call status are pushed in through
 * setters.
 */
package com.torrovo.circuit.daggercore.providers

import androidx.annotation.RawRes
import com.torrovo.ngtc.cellular.CellularCallState
import kotlinx.coroutines.flow.StateFlow

interface SoundManager {
    fun play(audioName: String, loop: Boolean, replace: Boolean = true)
    fun play(@RawRes audioResource: Int, loop: Boolean, replace: Boolean = true)
    fun pause()
    fun stop()
    fun setSpeakerState(active: Boolean, isButtonPressed: Boolean = true)

    val isSpeakerEnabled: StateFlow<Boolean>
    val isWiredHeadsetConnected: StateFlow<Boolean>
    val isBluetoothHeadsetConnected: Boolean
    val isWiredOrBluetoothHeadsetConnected: Boolean
    val isBluetoothScoConnected: Boolean
    val currentPlayingAudioResource: Int

    fun setCellularCallState(active: Boolean, callState: CellularCallState)
    fun setNgtcCallStatus(isActive: Boolean)
}
