/*
 * Reports telephony health: TelephonyState and availability flows for observers, plus plain down
 * and reconnecting flags for one-off checks.
 */
package com.torrovo.circuit.daggercore.providers

import com.torrovo.ngtc.registrationmanager.TelephonyState
import kotlinx.coroutines.flow.StateFlow

interface TelephonyConnectivityManager {
    val telephonyState: StateFlow<TelephonyState>
    val isTelephonyDown: Boolean
    val isReconnecting: Boolean
    val isTelephonyAvailable: StateFlow<Boolean>

}
