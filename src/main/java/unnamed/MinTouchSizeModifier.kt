/*
 * Measures the child and, when the y flag is set and a positive minimum touch size is read from
 * the local value, reports a layout at least that large on each axis. It also records half of each
 * axis's growth as alignment offsets. Those offsets go to the layout result along with the child
 * placeable.
 */
package unnamed

import androidx.compose.material3.InteractiveComponentSizeKt

class MinTouchSizeModifier : androidx.compose.ui.b.c(), LocalValueConsumer, androidx.compose.ui.node.b {
    @JvmField
    var alignmentOffsets: LinkedHashMap<Any, Int>? = null

    override fun o(
        measureScope: androidx.compose.ui.layout.m,
        measurable: IntrinsicMeasurePolicy,
        constraints: Long
    ): LayoutResult {
        // A negative minimum is clamped to 0, which turns enforcement off. NaN passes through the
        // clamp unchanged and is handled separately below.
        val minSize = (LocalValueReader.currentValue(this, InteractiveComponentSizeKt.c) as DimensionValue)
            .value.coerceAtLeast(0f)
        val placeable: androidx.compose.ui.layout.s = measurable.measure(constraints)
        // The minimum size is only enforced while attached and when it is a positive number.
        val enforcement = y && !minSize.isNaN() && minSize.compareTo(0f) > 0
        // A NaN size gives 0 pixels, so it never goes through R0.
        val minTouchTargetSize = if (minSize.isNaN()) {
            0
        } else {
            measureScope.R0(minSize)
        }
        // Example: with a 48-pixel minimum, a 30x20 placeable reports 48x48, and a 60x20 placeable
        // reports 60x48.
        val width = if (enforcement) {
            Math.max(
                placeable.b,
                minTouchTargetSize
            )
        } else {
            placeable.b
        }
        val height = if (enforcement) {
            Math.max(
                placeable.c,
                minTouchTargetSize
            )
        } else {
            placeable.c
        }

        if (enforcement) {
            // Each offset is half the shortfall, rounded and never negative. For example, 48 minus
            // 30 gives 9, and an axis already wider than the minimum gives 0. Once the map is
            // created, it is reused on later measures.
            val map = alignmentOffsets ?: LinkedHashMap<Any, Int>(2)
            map.put(
                InteractiveComponentSizeKt.b,
                Math.round((minTouchTargetSize - placeable.b) / 2f).coerceAtLeast(0)
            )
            map.put(
                InteractiveComponentSizeKt.a_4,
                Math.round((minTouchTargetSize - placeable.c) / 2f).coerceAtLeast(0)
            )
            alignmentOffsets = map
        }

        // When enforcement is off and no map was ever built, an empty map is passed. A map from an
        // earlier enforced pass is passed with the values it last held.
        return measureScope.c0(width, height, alignmentOffsets ?: emptyMap(), PlacementResult(placeable, width, height))
    }
}
