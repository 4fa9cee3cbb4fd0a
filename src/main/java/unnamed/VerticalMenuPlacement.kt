package unnamed

/**
 * Used to place the menu vertically relative to the anchor.
 *
 * @param menuAlignment The alignment to be used for the menu
 * @param anchorAlignment The alignment to be used for the anchor
 * @param offset The px offset added to the menu position.
 *
 **/
class VerticalMenuPlacement(
    val menuAlignment: ScreenAlignment.Vertical,
    val anchorAlignment: ScreenAlignment.Vertical,
    val offset: Int,
) : OffsetProvider {

    /**
     * Adds the anchor point that anchorAlignment finds within the anchor height, subtracts the
     * menu point within menuHeight, then adds offset. With top 100, points 40 and 0, and offset 8,
     * the result is 148.
     */
    override fun computeOffset(anchorBounds: IntBounds, windowSize: Long, menuHeight: Int): Int {
        val height = anchorBounds.height()
        val alignOffset = anchorAlignment.align(0, height)
        // Negated so that the chosen menu point, rather than the menu's top, lands on the anchor
        // point.
        val menuOffset = -menuAlignment.align(0, menuHeight)
        return anchorBounds.top + alignOffset + menuOffset + offset
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VerticalMenuPlacement) return false

        if (menuAlignment != other.menuAlignment) return false
        if (anchorAlignment != other.anchorAlignment) return false
        if (offset != other.offset) return false

        return true
    }

    /**
     * Hashes the bias values, so alignments that are equal must also have equal bias.
     */
    override fun hashCode(): Int {
        var result = menuAlignment.bias.hashCode()
        result = 31 * result + anchorAlignment.bias.hashCode()
        result = 31 * result + offset.hashCode()
        return result
    }

    override fun toString(): String {
        return "Vertical(menuAlignment=$menuAlignment, " +
                "anchorAlignment=$anchorAlignment, " +
                "offset=$offset)"
    }
}
