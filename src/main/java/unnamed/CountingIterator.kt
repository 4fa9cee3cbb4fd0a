package unnamed

import java.util.NoSuchElementException

/**
 * A finite iterator over [size] positions. Elements are produced by [elementAt]
 * and removed by [removeAt].
 *
 * @param size number of elements left to iterate
 */
abstract class CountingIterator<out T : Any?>(@JvmField var size: Int) : MutableIterator<T> {
    
    @JvmField
    var position : Int = 0
    @JvmField
    var canRemove : Boolean = false

    abstract fun elementAt(position: Int): T
    abstract fun removeAt(position: Int)
    
    final override fun hasNext() : Boolean = position < size

    final override fun next() : T {
        if(!hasNext()) throw NoSuchElementException()
        val element = elementAt(position)
        ++position
        canRemove = true
        return element
    }

    /**
     * Steps position back, so the next call to next() returns the element now at the removed
     * index. Example: after next() returns index 2, removeAt(2) runs and position becomes 2. Only
     * one remove is allowed per next.
     */
    final override fun remove() {
        if(!canRemove) throw IllegalStateException("Call next() before removing an element.")
        removeAt(--position)
        size--
        canRemove = false
    }
}
