/*
 * Tracks a float rectangle that starts at all zeros and is narrowed by intersecting it with other
 * bounds.
 */
package unnamed

internal class MutableRect {
    var left: Float = 0.0f
    var top: Float = 0.0f
    var right: Float = 0.0f
    var bottom: Float = 0.0f

    /**
     * Takes the larger left and top and the smaller right and bottom. For example, (0,0,10,10)
     * with (5,-5,20,8) becomes (5,0,10,8).
     */
    fun extendBounds(newLeft: Float, newTop: Float, newRight: Float, newBottom: Float) {
        left = kotlin.math.max(newLeft, left)
        top = kotlin.math.max(newTop, top)
        right = kotlin.math.min(newRight, right)
        bottom = kotlin.math.min(newBottom, bottom)
    }

    /**
     * Zero-width, zero-height or inverted bounds count as empty, so a new rectangle is empty.
     */
    fun isEmpty(): Boolean = (left >= right) or (top >= bottom)

    override fun toString(): String {
        return "MutableRect(" +
                "${FloatText.format(left)}, " +
                "${FloatText.format(top)}, " +
                "${FloatText.format(right)}, " +
                "${FloatText.format(bottom)}" +
                ")"
    }
}
