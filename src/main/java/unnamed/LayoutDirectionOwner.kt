package unnamed

import androidx.compose.ui.unit.LayoutDirection

/**
 * A [PixelDensity] that also knows its layout direction.
 */
interface LayoutDirectionOwner : PixelDensity {

    /**
     * Provides the current [LayoutDirection][androidx.compose.ui.unit.LayoutDirection].
     */
    val layoutDirection: LayoutDirection

    /**
     * Returns false unless overridden.
     */
    fun shouldMirror(): Boolean = false
}
