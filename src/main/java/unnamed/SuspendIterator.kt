package unnamed

/**
 * An iterator whose [hasNext] may suspend.
 */
interface SuspendIterator<E> {

    /**
     * Only hasNext may suspend; next is a plain call.
     */
    suspend operator fun hasNext(): Boolean

    operator fun next(): E
}
