package unnamed

import androidx.compose.ui.unit.LayoutDirection

object UnitDensityScope : DensityScope {
    /**
     * A fixed unit density and left-to-right direction, independent of any device configuration.
     */
    override val density: Density = DensityImpl(1f, 1f)
    override val layoutDirection: LayoutDirection = LayoutDirection.Ltr

    // Both 32-bit halves hold the bits of Float.NaN.
    override val size: Long
        get() = 9205357640488583168L
}
