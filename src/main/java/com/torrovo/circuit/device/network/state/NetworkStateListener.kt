package com.torrovo.circuit.device.network.state

/**
 * Simple API for managing a subscription to network state changes
 */
interface NetworkStateListener {

    /**
     * Lets callers check the state before calling subscribe or unsubscribe.
     */
    fun isSubscribed(): Boolean

    fun subscribe()

    fun unsubscribe()

}
