/*
 * The three app connectivity states that ConnectivityStateEvent carries.
 */
package com.torrovo.circuit.connectivitystate

enum class ConnectivityState {
    OFFLINE,
    CONNECTING,
    CONNECTED
}
