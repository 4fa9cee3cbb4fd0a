/*
 * Combines two intrinsic measurables into one whose every intrinsic size is the larger of the two,
 * so the result is at least as large as either input. Minimum sizes take a density and layout
 * direction while maximum sizes take a scope, and each is forwarded unchanged to both inputs.
 * Equality is order-sensitive: swapping first and second gives an unequal instance.
 */
package unnamed

import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.max

internal class UnionIntrinsicMeasure(
    val first: IntrinsicMeasurable,
    val second: IntrinsicMeasurable
) : IntrinsicMeasurable {
    override fun minIntrinsicWidth(density: MeasureDensity, layoutDirection: LayoutDirection?): Int {
        return max(
            first.minIntrinsicWidth(density, layoutDirection),
            second.minIntrinsicWidth(density, layoutDirection)
        )
    }

    override fun minIntrinsicHeight(density: MeasureDensity, layoutDirection: LayoutDirection?): Int {
        return max(
            first.minIntrinsicHeight(density, layoutDirection),
            second.minIntrinsicHeight(density, layoutDirection)
        )
    }

    /**
     * Example: max widths of 40 and 65 give 65.
     */
    override fun maxIntrinsicWidth(scope: androidx.compose.ui.layout.m): Int {
        return max(
            first.maxIntrinsicWidth(scope),
            second.maxIntrinsicWidth(scope)
        )
    }

    override fun maxIntrinsicHeight(scope: androidx.compose.ui.layout.m): Int {
        return max(
            first.maxIntrinsicHeight(scope),
            second.maxIntrinsicHeight(scope)
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is UnionIntrinsicMeasure) return false
        return other.first == first && other.second == second
    }

    /**
     * Weighting second by 31 keeps swapped pairs from usually colliding, in line with the
     * order-sensitive equals.
     */
    override fun hashCode(): Int = first.hashCode() + 31 * second.hashCode()

    override fun toString(): String = "($first ∪ $second)"
}
