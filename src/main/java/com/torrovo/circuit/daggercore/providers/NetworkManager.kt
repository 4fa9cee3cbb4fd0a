package com.torrovo.circuit.daggercore.providers

import com.torrovo.circuit.device.network.state.NetworkState

import net.mirivio.protobuf.rtc.DeviceDiagnostics

import kotlinx.coroutines.flow.Flow

interface NetworkManager {
    /**
     * Typed by the DeviceDiagnostics protobuf, so values follow that enum.
     */
    val networkType: DeviceDiagnostics.NetworkType
    val linkSpeed: Long
    val networkState: NetworkState
    /**
     * Flow counterpart of the networkState value above.
     */
    val networkStateFlow: Flow<NetworkState>

    /**
     * Subscribe for network state changes. Use only if real time network info is needed, for
     * example in ongoing call.
     */
    fun subscribe()

    /**
     * Unsubscribe from network state changes. Should always be called if earlier [subscribe] was called.
     */
    fun unsubscribe()
}
