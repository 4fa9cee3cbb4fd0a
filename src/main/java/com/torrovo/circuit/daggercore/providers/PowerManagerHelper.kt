/*
 * Exposes two read-only power flags: exemption from battery optimization and power-save mode.
 */
package com.torrovo.circuit.daggercore.providers

interface PowerManagerHelper {
    val isIgnoringBatteryOptimizations: Boolean
    val isPowerSaveMode: Boolean
}
