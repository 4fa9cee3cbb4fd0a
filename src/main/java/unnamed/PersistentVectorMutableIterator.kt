/*
 * List iterator over a PersistentVector whose leading elements sit in a trie of 32-wide chunks
 * under root and whose last chunk sits in tail. A TrieIterator covers indices below the tail
 * start, positions at or past it are read straight from tail, and with no root every element is in
 * tail. Each operation compares the saved modCount with the vector's first, so changes made other
 * than through this iterator throw; add, remove and set write to the vector, copy its size and
 * modCount back and rebuild the trie iterator.
 */
package unnamed

import java.util.ConcurrentModificationException
import java.util.NoSuchElementException

class PersistentVectorMutableIterator<T>(
    val vector: PersistentVector<T?>,
    index: Int
) : AbstractListIterator<T>(index, vector.size) {
    var modCount: Int
    /**
     * Index last given by next or previous; -1 after add or remove, when remove and set throw.
     */
    var lastReturned = -1
    var trieIterator: TrieIterator<out T?>? = null


    init {
        modCount = vector.modCount()
        resetTrieIterator()
    }

    public override fun add(element: T) {
        checkForComodification()

        vector.add(this.index, element)
        // The cursor moves past the new element, so next returns what it would have returned
        // before the insert.
        this.index++
        this.size = vector.size
        modCount = vector.modCount()
        lastReturned = -1
        resetTrieIterator()
    }

    fun checkForComodification() {
        if (modCount != vector.modCount()) {
            throw ConcurrentModificationException()
        }
    }

    fun resetTrieIterator() {
        val vector: PersistentVector<T?> = this.vector
        var rootElement: Array<out Any?>? = vector.root
        var trieIter: TrieIterator<out T?>?

        if (rootElement == null) {
            trieIterator = null
            this.trieIterator = null
            return
        } else {

            // Index of the first element stored in the tail
            var firstElementIndex = vector.size - 1 and 0x1F.inv()
            // Example: size 70 gives 69 with the low five bits cleared, 64, so the trie holds 0 to
            // 63 and tail holds 64 to 69; a cursor of 66 is clamped to 64.
            var iIndex = this.index
            if (iIndex > firstElementIndex) {
                iIndex = firstElementIndex
            }
            // Each trie level consumes five bits of shift, so shift 5 gives height 2.
            val vTrieIteration = 1 + (vector.shift / 5)

            trieIter = this.trieIterator
            if (trieIter == null) {
                this.trieIterator = TrieIterator(
                    rootElement,
                    iIndex,
                    firstElementIndex,
                    vTrieIteration
                )
                return
            } else {
                trieIter.index = iIndex
                trieIter.lastIndex = firstElementIndex
                trieIter.height = vTrieIteration
                // The path array is reused and only grown when the trie became taller.
                if (trieIter.path.size < vTrieIteration) {
                    trieIter.path = arrayOfNulls<Any?>(vTrieIteration)
                }


                trieIter.path[0] = rootElement
                val atChunkIdx = (if (iIndex == firstElementIndex) 1 else 0) != 0
                trieIter.atTail = atChunkIdx

                // When the cursor sits at the tail start, atTail is set and alignment uses the
                // index before it.
                trieIter.alignTo(iIndex - (if (iIndex == firstElementIndex) 1 else 0), 1)

            }
            return
        }
    }

    public override operator fun next(): T {
        checkForComodification()
        if (!hasNext()) throw NoSuchElementException()

        lastReturned = this.index
        val trieIterator = this.trieIterator
        val vector: PersistentVector<T?> = this.vector

        if (trieIterator == null) {
            // all elements are in the tail
            val tail: Array<Any?> = vector.tail

            val idx = this.index++
            @Suppress("UNCHECKED_CAST")
            return tail[idx] as T
        }

        // Once the trie is exhausted, reads continue in tail at the offset from its start: index
        // 66 with lastIndex 64 reads tail[2].
        return if (trieIterator.hasNext()) {
            this.index++
            trieIterator.next()
        } else {
            // iterating tail
            @Suppress("UNCHECKED_CAST")
            vector.tail[this.index++ - trieIterator.lastIndex] as T
        }
    }

    public override operator fun previous(): T {
        checkForComodification()
        if (!hasPrevious()) throw NoSuchElementException()

        lastReturned = this.index - 1
        val trieIterator = this.trieIterator
        val vector: PersistentVector<T?> = this.vector

        if (trieIterator == null) {
            // all elements are in the tail

            this.index -= 1
            val idx = this.index
            @Suppress("UNCHECKED_CAST")
            return vector.tail[idx] as T
        }

        // Above the tail start the step back stays in tail, so index 65 becomes 64 and reads
        // tail[0]; at or below it the trie supplies the element.
        return if (this.index > trieIterator.lastIndex) {
            this.index -= 1
            @Suppress("UNCHECKED_CAST")
            vector.tail[this.index - trieIterator.lastIndex] as T
        } else {
            this.index -= 1
            trieIterator.previous()
        }
    }

    public override fun remove() {
        checkForComodification()
        val lastReturned = this.lastReturned
        if (lastReturned == -1) throw IllegalStateException()

        vector.removeAt(lastReturned)
        // After next the removed element is behind the cursor, so the cursor moves onto its slot;
        // after previous lastReturned equals index and the cursor stays.
        if (this.lastReturned < this.index)
            this.index = this.lastReturned

        this.size = vector.size
        this.modCount = vector.modCount()
        this.lastReturned = -1
        resetTrieIterator()
    }

    public override operator fun set(element: T) {
        checkForComodification()
        if (lastReturned == -1) throw IllegalStateException()

        // lastReturned is kept, so set may be repeated, and the trie iterator is rebuilt from the
        // vector's current root.
        vector.set(lastReturned,element)
        modCount = vector.modCount()
        resetTrieIterator()
    }
}
