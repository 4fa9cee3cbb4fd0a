package unnamed

/**
 * A [ValueHolderApi] implementation that initializes the value lazily on first access.
 *
 * @param initializer A factory function used to create the value.
 */
class LazyProvider<T>(initializer: () -> T) : ValueHolderApi<T> {

    /**
     * Lazily initialized value backed by [lazy] delegate.
     */
    private val lazyValue = lazy(initializer)

    /**
     * Returns the value, initializing it lazily if necessary.
     *
     * This method is thread-safe due to the guarantees of [lazy].
     */
    override fun get(attributes: AttributeMap?): T = lazyValue.value
}
