/*
 * Converts one network callback event into a NetworkState. For Wi-Fi it logs hashed identifiers,
 * then publishes the result to stateFlow through the app coroutine scope. The function suspends on
 * Changed events because of a short delay.
 */
package com.torrovo.ngtc.device.network

import com.torrovo.circuit.device.network.state.NetworkState
import com.torrovo.circuit.log.Log
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.NetworkManagerImpl
import unnamed.NetworkStateCallback.NetworkCallbackEvent

internal suspend fun NetworkManagerImpl.onReceiveState(callBackNetworkState: NetworkCallbackEvent) {

                val networkState = when (callBackNetworkState) {
                    // Unavailable maps straight to NONE, with no query.
                    NetworkCallbackEvent.Unavailable -> NetworkState.NONE
                    is NetworkCallbackEvent.Available -> {
                        // Available uses the capabilities of the specific network carried by the
                        // event.
                        val networkCapabilities = connectivityManager.getNetworkCapabilities(callBackNetworkState.network)
                        toNetworkState(networkCapabilities)
                    }
                    is NetworkCallbackEvent.Changed -> {
                        // Wait briefly before reading the current network state
                        delay(25L)
                        // After the 25 ms wait, this reads the overall current state rather than
                        // the event's own network.
                        getCurrentNetworkState()
                    }
                }
                Log.i("NetworkManagerImpl", "onReceive: networkState=$networkState")
                if (NetworkState.WIFI == networkState) {
                    //Get Wi-Fi details
                    val wifiInfo = wifiManager.connectionInfo
                    if (wifiInfo != null) {
                        // BSSID and SSID are logged only as checksums, never in plain form.
                        Log.i("NetworkManagerImpl", "onReceive: Wi-Fi details: BSSID hash: ${NetworkManagerImpl.checksum(wifiInfo.bssid)}, SSID hash: ${NetworkManagerImpl.checksum(wifiInfo.ssid)}")
                    }
                }

                // The update is launched on appCoroutineScope rather than assigned inline, so it
                // may run after this function returns.
                appCoroutineScope.launch {
                    stateFlow.value = networkState
                }
            }
