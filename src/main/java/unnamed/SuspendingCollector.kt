package unnamed

interface SuspendingCollector<T> {
    /**
     * Both action and collect may suspend. Each element goes through action in turn.
     */
    suspend fun collect(action: suspend (T) -> Unit)
}
