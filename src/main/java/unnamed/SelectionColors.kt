/*
 * Immutable pair of selection colors with value equality written out by hand: two instances are
 * equal exactly when both colors match, and toString lists both fields.
 */
package unnamed

import androidx.compose.ui.graphics.Color

/**
 * Colors used in selection.
 *
 * @param selectionHandleColor selection's handle color.
 * @param selectionBackgroundColor selection's background color.
 */
class SelectionColors(
    val selectionHandleColor: Color,
    val selectionBackgroundColor: Color
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectionColors) return false
        if (selectionHandleColor != other.selectionHandleColor) return false
        if (selectionBackgroundColor != other.selectionBackgroundColor) return false
        return true
    }

    override fun hashCode(): Int {
        // Hash is 31 × handle hash + background hash, so equal instances always hash equally, and
        // swapping the two colors usually changes the hash.
        var result = selectionHandleColor.hashCode()
        result = 31 * result + selectionBackgroundColor.hashCode()
        return result
    }

    override fun toString(): String {
        return "SelectionColors(selectionHandleColor=$selectionHandleColor, selectionBackgroundColor=$selectionBackgroundColor)"
    }
}
