/*
 * Restarts Bluetooth SCO after a one-second delay on every reconnect event, whatever Boolean the
 * event carries.
 */
package com.torrovo.ngtc.device.sound

import com.torrovo.circuit.log.Log
import kotlinx.coroutines.flow.FlowCollector

class ScoReconnectCollector(private val manager: DefaultSoundManager) : FlowCollector<Boolean> {
    override suspend fun emit(shouldReconnect: Boolean) {
        Log.i("DefaultSoundManager", "startScoReconnect")
        manager.startBluetoothScoWithDelay()
    }
}
