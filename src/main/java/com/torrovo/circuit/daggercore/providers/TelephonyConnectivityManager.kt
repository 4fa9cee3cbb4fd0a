package com.torrovo.circuit.daggercore.providers

import com.torrovo.ngtc.registrationmanager.TelephonyState
import kotlinx.coroutines.flow.StateFlow as ReadOnlyStateFlow

interface TelephonyConnectivityManager {
    /**
     * telephonyState and isTelephonyAvailable are flows. isTelephonyDown and isReconnecting are
     * snapshot values.
     */
    val telephonyState: ReadOnlyStateFlow<TelephonyState>
    val isTelephonyDown: Boolean
    val isReconnecting: Boolean
    val isTelephonyAvailable: ReadOnlyStateFlow<Boolean>

}
