/*
 * Computes a popup menu's x position. It takes the anchor's left edge, adds the anchor alignment
 * point and subtracts the menu's own alignment point, then adds the offset, mirrored for
 * right-to-left layouts. Equality compares both alignments and the offset, while the hash mixes
 * both biases with the offset.
 */
package unnamed

import androidx.compose.ui.unit.LayoutDirection

class HorizontalMenuOffset(
    val menuAlignment: BiasAlignment.Horizontal,
    val anchorAlignment: BiasAlignment.Horizontal,
    val offset: Int
) : HorizontalPosition {
    /**
     * Example: if anchorBounds.left is 100, anchorAlignment.align gives 80, menuAlignment.align
     * gives 50 and offset is 8, LTR returns 100 + 80 - 50 + 8 = 138 and RTL returns 100 + 80 - 50
     * - 8 = 122. menuWidth here is the anchor's width.
     */
    override fun position(anchorBounds: AnchorBounds, windowSize: Long, popupWidth: Int, direction: LayoutDirection): Int {
        val menuWidth = anchorBounds.width()
        val anchorOffset = anchorAlignment.align(0, menuWidth, direction)
        val menuPosition = -menuAlignment.align(0, popupWidth, direction)
        val offset = if (direction == LayoutDirection.Ltr) offset else -offset

        return anchorBounds.left + anchorOffset + menuPosition + offset
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HorizontalMenuOffset) return false

        if (menuAlignment != other.menuAlignment) return false
        if (anchorAlignment != other.anchorAlignment) return false
        if (offset != other.offset) return false

        return true
    }

    override fun hashCode(): Int {
        var result = menuAlignment.bias.hashCode() * 31
        result = FloatHashing.combine(anchorAlignment.bias, result, 31)
        return offset.hashCode() + result
    }

    override fun toString(): String {
        return "Horizontal(menuAlignment=$menuAlignment, anchorAlignment=$anchorAlignment, offset=$offset)"
    }
}
