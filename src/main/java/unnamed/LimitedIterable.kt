package unnamed

/**
 * A [Sequence] wrapper that skips the first [count] elements of the wrapped [Sequence] and returns the rest.
 */
private class LimitedIterable<out T>(private val source: Sequence<T>, private val count: Int) : Sequence<T>, DropTakeIterable<T> {
    /**
     * Zero is allowed and skips nothing; a negative count throws.
     */
    init {
        require(count >= 0) { "count must be non-negative, but was $count." }
    }

    override fun drop(n: Int): Sequence<T> {
        // Counts add, so dropping 3 from a 5-skip gives one 8-skip instead of nesting.
        val newCount = count + n
        // If the sum overflows, e.g. Int.MAX_VALUE + 1, this sequence is wrapped instead.
        return if (newCount < 0) {
            LimitedIterable(this, n)
        } else {
            LimitedIterable(source, newCount)
        }
    }

    override fun iterator(): Iterator<T> {
        class DropIterator<out T>(source: LimitedIterable<T>) : Iterator<T> {
            /** The [Iterator] from the wrapped [Sequence]. */
            private val source: Iterator<T>
            /** The count of items left to drop from [source]. */
            private var remaining: Int

            init {
                this.source = source.source.iterator()
                this.remaining = source.count
            }

            override fun hasNext(): Boolean {
                // Skipping happens lazily on first access and only once, because remaining reaches
                // 0.
                while (remaining > 0 && source.hasNext()) {
                    source.next()
                    remaining--
                }

                return source.hasNext()
            }

            override fun next(): T {
                while (remaining > 0 && source.hasNext()) {
                    source.next()
                    remaining--
                }

                // If the source had no more than count items, this next call fails on the source
                // iterator.
                return source.next()
            }
        }

        return DropIterator(this)
    }
}
