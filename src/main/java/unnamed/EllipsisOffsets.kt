/*
 * Computes horizontal shifts for lines of an Android Layout that carry an ellipsis.
 * getStartEllipsisOffset handles only left-to-right lines whose left edge is negative.
 * getEndEllipsisOffset handles only right-to-left lines whose right edge passes the layout width.
 * Every other case returns 0. Both measure the ellipsis character with the given Paint and halve
 * part of the shift for centered paragraphs.
 */
package unnamed

import android.graphics.Paint
import android.text.Layout
import kotlin.math.abs

class EllipsisOffsets private constructor() {
  companion object {
    @JvmStatic
    fun getStartEllipsisOffset(
      layout: Layout,
      lineIndex: Int,
      paint: Paint,
    ): Float {
      val lineLeft = layout.getLineLeft(lineIndex)
      // A line with no ellipsized characters needs no shift.
      if (layout.getEllipsisCount(lineIndex) <= 0) {
        return 0f
      }
      if (layout.getParagraphDirection(lineIndex) != Layout.DIR_LEFT_TO_RIGHT) {
        return 0f
      }
      // A non-negative left edge means nothing overflows on the left, so no shift is needed.
      if (lineLeft >= 0) {
        return 0f
      }
      val lineStart = layout.getLineStart(lineIndex)
      val ellipsisRight =
        layout.getPrimaryHorizontal(lineStart + layout.getEllipsisStart(lineIndex)) - lineLeft
      val ellipsisWidth = paint.measureText("\u2026")
      val ellipsisLeft = ellipsisRight + ellipsisWidth
      val offset =
        if (layout.getParagraphAlignment(lineIndex) == Layout.Alignment.ALIGN_CENTER) {
          // Example: lineLeft -20, width 100, ellipsisLeft 60 gives 20 + 20 = 40 when centered,
          // otherwise 20 + 40 = 60.
          abs(lineLeft) + (layout.width - ellipsisLeft) / 2
        } else {
          abs(lineLeft) + (layout.width - ellipsisLeft)
        }
      return offset
    }

    @JvmStatic
    fun getEndEllipsisOffset(
      layout: Layout,
      lineIndex: Int,
      paint: Paint,
    ): Float {
      if (layout.getEllipsisCount(lineIndex) <= 0) {
        return 0f
      }
      if (layout.getParagraphDirection(lineIndex) != Layout.DIR_RIGHT_TO_LEFT) {
        return 0f
      }

      val layoutWidth = layout.width
      // Only a line whose right edge extends past the layout width is shifted.
      if (layoutWidth >= layout.getLineRight(lineIndex)) {
        return 0f
      }
      val lineStart = layout.getLineStart(lineIndex)
      val ellipsisLeft =
        layout.getPrimaryHorizontal(lineStart + layout.getEllipsisStart(lineIndex))
      val ellipsisRight = layout.getLineRight(lineIndex) - ellipsisLeft
      val ellipsisWidth = paint.measureText("\u2026")
      val lineLeft = ellipsisRight + ellipsisWidth

      val offset =
        if (layout.getParagraphAlignment(lineIndex) == Layout.Alignment.ALIGN_CENTER) {
          layout.width - layout.getLineRight(lineIndex) - (layout.width - lineLeft) / 2
        } else {
          // Example: width 100, lineRight 120, lineLeft 70 gives -20 - 30 = -50, or -20 - 15 = -35
          // when centered; negative values shift left.
          layout.width - layout.getLineRight(lineIndex) - (layout.width - lineLeft)
        }
      return offset
    }
  }
}
