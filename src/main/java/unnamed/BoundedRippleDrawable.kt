/*
 * Wraps RippleDrawable with a black ripple colour, a white ColorDrawable mask when bounded and no
 * mask otherwise, and a projected flag that isProjected returns.
 */
package unnamed

import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.RippleDrawable
import androidx.compose.ui.graphics.Color

class BoundedRippleDrawable(val bounded: Boolean) :
    RippleDrawable(ColorStateList.valueOf(android.graphics.Color.BLACK), null, if (bounded) ColorDrawable(
        android.graphics.Color.WHITE) else null
    ) {

    var rippleColor: Color? = null
    var rippleTint: Int? = null
    var projected: Boolean = false

    override fun getDirtyBounds(): Rect {
        // Unbounded ripples report themselves as projected only while the dirty bounds are computed
        projected = !bounded
        // apply resets the flag after super has read it, so isProjected returns false at every
        // other time.
        return super.getDirtyBounds().apply { projected = false }
    }

    override fun isProjected(): Boolean {
        return projected
    }
}
