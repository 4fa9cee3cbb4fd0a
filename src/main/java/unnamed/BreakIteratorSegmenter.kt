package unnamed

import java.text.BreakIterator

/**
 * A local Break Iterator instance.
 */
class BreakIteratorSegmenter : SegmentIterator() {

    /**
     * Must be set before either boundary call, or lateinit access throws.
     */
    lateinit var impl: BreakIterator

    companion object {
        @JvmField
        var instance: BreakIteratorSegmenter? = null
    }

    /**
     * Finds the boundary range `[start, end)` starting at the given offset
     * `[offset ,...)`
     *
     * If no boundary is found, then null is returned.
     *
     * @param offset The starting offset
     * @return The boundary range as an int array containing `[start, end)`
     */
    override fun nextBoundary(offset: Int): IntArray? {
        val length = text().length
        // Empty text and offsets at or past the end have no range.
        if (length <= 0) return null
        if (offset >= length) return null
        var left = offset
        var right: Int

        // Negative offsets are clamped to 0.
        if (left < 0) left = 0
        // Moves forward to the first boundary at or after the offset. The range ends at the
        // boundary after it.
        while (!impl.isBoundary(left)) {
            left = impl.following(left)
            // no more boundaries
            if (left == BreakIterator.DONE) return null
        }
        right = impl.following(left)
        if (right == BreakIterator.DONE) return null
        return range(left, right)
    }

    /**
     * Find the previous boundary range `(...,offset]`, starting from `offset`.
     * If no boundary exists, then null is returned.
     *
     * @param offset The starting offset
     * @return The previous boundary range as an int array containing `[start, end)`
     */
    override fun previousBoundary(offset: Int): IntArray? {
        val length = text().length
        if (length <= 0) return null
        // Offsets at or before 0 have no previous range.
        if (offset <= 0.toInt()) return null
        var left: Int
        var right = offset

        // Offsets past the end are clamped to the text length.
        if (right > length) right = length

        // Moves back to the nearest boundary at or before the offset. The range starts at the
        // boundary before it.
        while (!impl.isBoundary(right)) {
            right = impl.preceding(right)
            if (right == BreakIterator.DONE) return null
        }
        left = impl.preceding(right)
        if (left == BreakIterator.DONE) return null
        return range(left, right)
    }
}
