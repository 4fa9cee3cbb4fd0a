/*
 * EdgeEffect subclass that sets pullDistance back to zero before handing each pull, absorb and
 * release to the platform effect. density is computed once at construction from the context.
 */
package unnamed

import android.content.Context
import android.widget.EdgeEffect
import androidx.compose.ui.unit.Density

/**
 * An [EdgeEffect] that resets [pullDistance] whenever it is pulled, absorbs a fling or is released.
 */
class ResettingEdgeEffect(
    context: Context
) : EdgeEffect(context) {
    private object EdgeEffectConstants {
        const val DP: Int = 1
    }

    private var pullDistance = 0f
    /**
     * Density(context).density is pixels per dp, so with DP = 1 this is the pixel size of one dp,
     * e.g. 2.0 on a 2x screen.
     */
    private val density =
        EdgeEffectConstants.DP * Density(context).density

    override fun onAbsorb(velocity: Int) {
        pullDistance = 0f
        super.onAbsorb(velocity)
    }

    override fun onPull(deltaDistance: Float, displacement: Float) {
        pullDistance = 0f
        super.onPull(deltaDistance, displacement)
    }

    override fun onRelease() {
        pullDistance = 0f
        super.onRelease()
    }

    override fun onPull(deltaDistance: Float) {
        pullDistance = 0f
        super.onPull(deltaDistance)
    }
}
