package unnamed

/**
 * A [ReadOnlyStateFlow] whose [value] can also be set.
 */
interface MutableValue<T> : ReadOnlyStateFlow<T>, ValueHolder<T> {
    /**
     * Redeclared as var so the read-only value gains a setter.
     */
    override var value: T
}
