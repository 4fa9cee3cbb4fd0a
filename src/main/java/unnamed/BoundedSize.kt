package unnamed

/**
 * Represents a size with minimum and maximum bounds.
 */
interface BoundedSize {
    /**
 * The minimum size.
 */
    val minimum: Float

    /**
 * Indicates whether the size is fixed (default is `false`).
 */
    val isFixed: Boolean
        get() =
            false

    /**
     * The maximum size.
     */
    val maximum: Float
}
