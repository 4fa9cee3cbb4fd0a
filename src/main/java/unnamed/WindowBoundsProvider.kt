/*
 * Supplies the window bounds of a given activity as a Rect.
 */
package unnamed

import android.app.Activity
import android.graphics.Rect

interface WindowBoundsProvider {
    fun getWindowBounds(activity: Activity): Rect
}
