/*
 * Base node for a lock-free doubly linked list whose next and prev links are volatile fields
 * changed only through the two shared atomic field updaters. A next link holding the CLOSED symbol
 * reads as no successor. Subclasses decide removal through isRemoved, and remove splices a node
 * out with compare-and-set, linking its nearest live predecessor to its nearest live successor and
 * retrying until neither end was removed meanwhile.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

abstract class LockFreeLinkedListNode2<N : LockFreeLinkedListNode2<N>>(prev: ListSegment?) {

    @Volatile
    private var `_next$volatile`: Any? = null

    @Volatile
    private var `_prev$volatile`: Any? = prev

    companion object {
        @JvmField
        val nextUpdater: AtomicReferenceFieldUpdater<LockFreeLinkedListNode2<*>, Any> =
            AtomicReferenceFieldUpdater.newUpdater(
                LockFreeLinkedListNode2::class.java,
                Any::class.java,
                "_next\$volatile"
            )

        @JvmField
        val prevUpdater: AtomicReferenceFieldUpdater<LockFreeLinkedListNode2<*>, Any> =
            AtomicReferenceFieldUpdater.newUpdater(
                LockFreeLinkedListNode2::class.java,
                Any::class.java,
                "_prev\$volatile"
            )
    }

    fun clearPrev() {
        prevUpdater.set(this, null)
    }

    fun getNext(): N? {
        val obj = nextUpdater.get(this)
        if (obj === ListSymbols.CLOSED) {
            return null
        }
        @Suppress("UNCHECKED_CAST")
        return obj as N?
    }

    abstract fun isRemoved(): Boolean

    fun remove() {
        // A node with no successor, whether last or closed, is left in place.
        if (getNext() == null) {
            return
        }
        l1@ while (true) {
            // Walk prev links past removed nodes; p ends as null when no live predecessor remains.
            var p = prevUpdater.get(this) as LockFreeLinkedListNode2<*>?
            while (p != null && p.isRemoved()) {
                p = prevUpdater.get(p) as LockFreeLinkedListNode2<*>?
            }

            var curNext: LockFreeLinkedListNode2<*> = getNext()!!
            // Removed successors are skipped, but the walk stops on a removed node that has no
            // next.
            while (curNext.isRemoved()) {
                curNext = curNext.getNext() ?: break
            }

            while (true) {
                val oldPrev = prevUpdater.get(curNext)
                // A successor whose prev is already null keeps it null instead of pointing back to
                // p.
                val resultP = if (oldPrev == null) null else p
                // A failed compare-and-set retries while prev is unchanged; once it changes, the
                // enclosing loop rereads it.
                do {
                    if (prevUpdater.compareAndSet(curNext, oldPrev, resultP)) {
                        if (p != null) {
                            nextUpdater.set(p, curNext)
                        }
                        // If either end was removed while linking, the new links may touch a dead
                        // node, so the whole splice starts over.
                        if (curNext.isRemoved() && curNext.getNext() != null || p != null && p.isRemoved()) {
                            continue@l1
                        }
                        return // everything is consistent
                    }
                } while (prevUpdater.get(curNext) === oldPrev)
            }
        }
    }
}
