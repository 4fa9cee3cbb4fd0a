package unnamed

import android.view.View
import android.view.ViewGroup

/**
 * Lays the view out again after a bind: mode 1 gives it back its natural height (wrap content),
 * which an earlier expansion animation may have fixed; any other mode only requests a layout.
 */
class LayoutRunnable(private val view: View, private val mode: Int) : Runnable {
    override fun run() {
        if (mode == 1) {
            view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        view.requestLayout()
    }
}
