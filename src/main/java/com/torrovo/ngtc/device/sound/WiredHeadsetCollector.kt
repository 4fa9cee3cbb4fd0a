/*
 * Adjusts routing when a wired headset changes. Plugging in turns the speaker off and stops SCO;
 * unplugging asks for SCO again, which starts only during a call.
 */
package com.torrovo.ngtc.device.sound

import kotlinx.coroutines.flow.FlowCollector

class WiredHeadsetCollector(private val manager: DefaultSoundManager) : FlowCollector<Boolean> {
    override suspend fun emit(isConnected: Boolean) {
        if (isConnected) {
            manager.setSpeakerState(false, false)
            manager.stopBluetoothSco()
        } else {
            manager.startBluetoothSco()
        }
    }
}
