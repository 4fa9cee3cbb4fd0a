/*
 * Switches proximity handling on and off through a paired enable and disable call.
 */
package com.torrovo.circuit.daggercore.providers

interface ProximityManager {
    fun enableProximity()
    fun disableProximity()
}
