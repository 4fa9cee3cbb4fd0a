package unnamed

/**
 * A common interface for lazy-initialized values.
 *
 * This interface provides a standard way to access a value that may be initialized
 * lazily, along with a method to check if the value has already been initialized.
 *
 * @param T The type of the value held by this lazy provider.
 */
interface Lazy<out T> {
    /**
     * The lazily initialized value.
     */
    val value: T

    /**
     * Checks whether the value has been initialized.
     *
     * @return `true` if the value is initialized, `false` otherwise.
     */
    fun isInitialized(): Boolean
}
