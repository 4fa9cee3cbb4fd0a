package com.torrovo.circuit.connectivitystate

import com.torrovo.circuit.sdk.core.eventbus.Event

/**
 * Event class for app connectivity state
 *
 * @param state: connectivity state of app
 */
class ConnectivityStateEvent(state: ConnectivityState) : Event.DataEvent<ConnectivityState>(state) {
    /**
     * Alias for the inherited data, typed as ConnectivityState.
     */
    val state: ConnectivityState = data
}
