/*
 * Sets a View's pointer icon from a PointerIconSpec: AndroidPointerIcon clears it to null,
 * SystemPointerIcon uses the system icon for its type, and any other spec gets the default icon.
 */
package unnamed

import android.view.PointerIcon
import android.view.View

object PointerIconHelper {
    fun applyPointerIcon(view: View, pointerIcon: PointerIconSpec) {
        val context = view.context
        val icon = when (pointerIcon) {
            is AndroidPointerIcon -> null
            is SystemPointerIcon -> PointerIcon.getSystemIcon(context, pointerIcon.type)
            else -> PointerIcon.getSystemIcon(context, PointerIcon.TYPE_DEFAULT)
        }
        if (view.pointerIcon != icon) {
            view.pointerIcon = icon
        }
    }
}
