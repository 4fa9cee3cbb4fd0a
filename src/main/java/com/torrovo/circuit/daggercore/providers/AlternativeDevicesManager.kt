package com.torrovo.circuit.daggercore.providers

import net.mirivio.protobuf.call.AtcCallInfo

import unnamed.IncomingCallDevicesState
import kotlinx.coroutines.flow.StateFlow
import unnamed.TelephonyDevicesState

/**
 * Interface used to inject alternativeDevicesManager for usage within DaggerCore.
 *
 * Methods will be used to determine which features are available on the provided list of devices.
 */
interface AlternativeDevicesManager {
    /**
     * State of the default device used for calls.
     */
    val defaultCallDevice: StateFlow<AtcCallInfo.Position?>

    /**
     * State of the telephony feature of current user
     */
    val telephonyDevicesState: StateFlow<TelephonyDevicesState?>

    /**
     * Both availability checks accept a null call id and suspend, so they must run inside a
     * coroutine.
     */
    suspend fun isPushCallToAlternativeAvailable(callId: String?): Boolean

    suspend fun isPushCallToDeskAvailable(callId: String?): Boolean

    fun releaseDevicesAvailability()
    suspend fun getIncomingCallDevicesState(callId: String?): IncomingCallDevicesState

    /**
     * May return null; the value has the same type as defaultCallDevice, which is exposed as
     * observable state.
     */
    suspend fun getDefaultAnswerDevice(): AtcCallInfo.Position?
}
