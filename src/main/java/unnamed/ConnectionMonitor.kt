package unnamed

/**
 * Interface for monitoring connection.
 *
 */
interface ConnectionMonitor {
    /**
     * Pause.
     */
    fun pause()

    /**
     * Resume.
     */
    fun resume()

    /**
     * Reset.
     */
    fun reset()

    /**
     * Close.
     */
    fun close()

    /**
     * Subscribe.
     */
    fun subscribe(): Subscription

    /**
     * Unsubscribe.
     */
    fun unsubscribe()

    val isActive: Boolean

    val currentTime: Long

    /**
     * Exposes connection state as a StateStream of ConnectionState values.
     */
    val stateFlow: StateStream<ConnectionState>
}
