/*
 * Exposes the cellular call state as a StateFlow, a plain isOnCall check, and onCallStateChanged,
 * which takes a new state.
 */
package com.torrovo.circuit.daggercore.providers

import com.torrovo.ngtc.cellular.CellularCallState

import kotlinx.coroutines.flow.StateFlow

interface CellularCallManager {
    val state: StateFlow<CellularCallState>

    val isOnCall: Boolean

    fun onCallStateChanged(state: CellularCallState)
}
