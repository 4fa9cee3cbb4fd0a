/*
 * Maps each cellular call state onto the manager's setCellularCallState. RINGING and ANSWERED pass
 * active=true and IDLE passes false, and the state itself is always forwarded so the manager can
 * tell ringing from answered.
 */
package com.torrovo.ngtc.device.sound

import com.torrovo.circuit.log.Log
import com.torrovo.ngtc.cellular.CellularCallState
import kotlinx.coroutines.flow.FlowCollector

class CellularStateCollector(private val manager: DefaultSoundManager) : FlowCollector<CellularCallState> {
    override suspend fun emit(state: CellularCallState) {
        Log.i("DefaultSoundManager", "Collecting cellular call state: $state")
        when (state) {
            CellularCallState.RINGING, CellularCallState.ANSWERED -> 
                manager.setCellularCallState(true, state)
            CellularCallState.IDLE -> 
                manager.setCellularCallState(false, state)
        }
    }
}
