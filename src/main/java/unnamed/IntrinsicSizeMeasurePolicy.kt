/*
 * Wraps an IntrinsicMeasurable in a measure policy whose measured size on one axis is the wrapped
 * element's min or max intrinsic size, chosen by the two enum parameters. Intrinsic queries and
 * parent data pass straight through to the wrapped element. Only measure derives a size, and it
 * fills the other axis with the incoming max bound, or with 32767 when that axis is unbounded.
 */
package unnamed

import androidx.compose.ui.layout.IntrinsicMinMax
import androidx.compose.ui.layout.IntrinsicWidthHeight
import androidx.compose.ui.layout.Placeable

private class IntrinsicSizeMeasurePolicy(
    private val measurable: IntrinsicMeasurable,
    private val intrinsicMinMax: IntrinsicMinMax,
    private val intrinsicWidthHeight: IntrinsicWidthHeight
) : IntrinsicMeasurePolicy {

    override fun minIntrinsicHeight(width: Int): Int = measurable.minIntrinsicHeight(width)

    override fun maxIntrinsicHeight(width: Int): Int = measurable.maxIntrinsicHeight(width)

    override fun minIntrinsicWidth(height: Int): Int = measurable.minIntrinsicWidth(height)

    override fun maxIntrinsicWidth(height: Int): Int = measurable.maxIntrinsicWidth(height)

    override fun measure(constraints: Constraints): Placeable {
        // 32767 is the size used when the constraint is unbounded
        return if (intrinsicWidthHeight == IntrinsicWidthHeight.Width) {
            // The intrinsic width is asked for at the incoming max height, so a bounded parent
            // limits the width query.
            val width =
                if (intrinsicMinMax == IntrinsicMinMax.Max) measurable.maxIntrinsicWidth(constraints.maxHeight)
                else measurable.minIntrinsicWidth(constraints.maxHeight)
            Dimensions(
                width = width,
                height = if (constraints.hasBoundedHeight) constraints.maxHeight else 32767
            )
        } else {
            // Mirrors the width branch: height is queried at the incoming max width, so Min with a
            // bounded maxWidth of 200 returns minIntrinsicHeight(200) and a width of 200.
            val height =
                if (intrinsicMinMax == IntrinsicMinMax.Max) measurable.maxIntrinsicHeight(constraints.maxWidth)
                else measurable.minIntrinsicHeight(constraints.maxWidth)
            Dimensions(
                height = height,
                width = if (constraints.hasBoundedWidth) constraints.maxWidth else 32767
            )
        }
    }

    /**
     * Parent data is the wrapped element's own, so parents see the same layout data through this
     * wrapper.
     */
    override fun getParentData(): Any? = measurable.parentData
}
