/*
 * Declares synchronous checks on the device's cellular telephony: the current call state and
 * whether cellular calls are possible.
 */
package com.torrovo.circuit.daggercore.providers

import com.torrovo.ngtc.cellular.CellularCallState

interface AndroidTelephonyWrapper {

    fun getCurrentCallState(): CellularCallState

    fun canMakeCellularCalls(): Boolean

    fun hasCellularCapability(): Boolean
}
