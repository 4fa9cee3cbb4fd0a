/*
 * List iterator that yields the same element on each successful next or previous. It moves its
 * index one step per call and throws NoSuchElementException when no step is left.
 */
package unnamed

import java.util.NoSuchElementException

class SingleElementIterator<E>(val element: E, startIndex: Int) : IndexedListIterator<E>(startIndex, 1) {
    override fun next(): E {
        if (!hasNext()) throw NoSuchElementException()
        ++index
        return element
    }

    override fun previous(): E {
        if (!hasPrevious()) throw NoSuchElementException()
        --index
        return element
    }
}
