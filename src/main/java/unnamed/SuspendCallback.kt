package unnamed

/**
 * A callback that is able to suspend a coroutine.
 */
interface SuspendCallback<T> : ValueSink<T> {
    /**
     * May suspend the calling coroutine while the value is handled.
     */
    suspend fun onValue(arg: T)
}
