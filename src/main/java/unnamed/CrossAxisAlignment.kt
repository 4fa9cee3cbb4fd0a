package unnamed

import androidx.compose.ui.unit.LayoutDirection

/**
 * Sealed, so every alignment is one of the objects or classes declared here.
 */
internal sealed class CrossAxisAlignment {


    /**
     * These constants are the same singleton objects, so either name compares identical.
     */
    companion object {

        /**
         * Place children such that their left edge aligns with the left edge of the column.
         */
        val START = Start

        /**
         * Place children such that their right edge aligns with the right edge of the column.
         */
        val END = End

        /**
         * Place children centered horizontally.
         */
        val CENTER = Center
    }

    /**
     * Place children such that their left edge aligns with the left edge of the column.
     */
    object Start : CrossAxisAlignment()

    /**
     * Place children such that their right edge aligns with the right edge of the column.
     */
    object End : CrossAxisAlignment()

    /**
     * Place children centered horizontally.
     */
    object Center : CrossAxisAlignment()

    data class HorizontalCrossAxisAlignment(
        val horizontal: BiasAlignmentSpec.Horizontal
    ) : CrossAxisAlignment() {
        /**
         * Passes 0 as the first argument, so the result depends only on size and layout direction.
         */
        internal fun align(size: Int, layoutDirection: LayoutDirection): Int {
            return horizontal.align(0, size, layoutDirection)
        }
    }
}
