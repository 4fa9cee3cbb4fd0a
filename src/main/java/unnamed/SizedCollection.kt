package unnamed

import java.util.AbstractCollection

/**
 * A [Collection] base class whose [size] is provided by [computeSize].
 */
abstract class SizedCollection<E> : AbstractCollection<E>(), Collection<E> {
    /**
     * Recomputed on every read; nothing is cached.
     */
    override val size: Int
        get() = computeSize()

    abstract fun computeSize(): Int
}
