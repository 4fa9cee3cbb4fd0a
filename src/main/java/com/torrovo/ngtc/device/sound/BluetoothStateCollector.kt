/*
 * Reacts to Bluetooth state changes only while the manager's inCall flag is set, and otherwise
 * only logs them. A newly connected headset turns the speaker off and schedules SCO after a delay.
 * A connected SCO link switches routing to Bluetooth and restarts any media that was playing, now
 * with voice attributes.
 */
package com.torrovo.ngtc.device.sound

import com.torrovo.circuit.log.Log
import com.torrovo.ngtc.media.BluetoothState
import kotlinx.coroutines.flow.FlowCollector

class BluetoothStateCollector(private val manager: DefaultSoundManager) : FlowCollector<BluetoothState> {
    override suspend fun emit(state: BluetoothState) {
        Log.i("DefaultSoundManager", "onBluetoothStateChanged: state: $state, isInCall: ${manager.inCall}")

        if (manager.inCall) {
            when(state) {
                BluetoothState.DEVICE_CONNECTED -> {
                    manager.setSpeakerState(false, false)
                    manager.startBluetoothScoWithDelay()
                }
                BluetoothState.SCO_CONNECTED -> {
                    manager.setSpeakerState(false, false)
                    manager.audioManager.isBluetoothScoOn = true
                    // startPlayback releases the current player and builds a new one, so the sound
                    // starts again from the beginning on the voice route.
                    if (manager.isPlayingMedia) {
                        manager.startPlayback(
                            AudioAttributesType.VOICE)
                    }
                }
                else -> {}
            }
        }
    }
}
