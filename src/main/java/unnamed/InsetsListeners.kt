package unnamed

import android.view.View
import android.view.WindowInsets
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat

/**
 * The decor view's insets listener: the decor takes the screen's background colour and keeps its
 * content below the status bar.
 */
open class InsetsListenerLegacy(private val screenBackground: Int) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        view.setBackgroundColor(screenBackground)
        view.setPadding(0, statusBarHeight(insets), 0, 0)
        return insets
    }

    @Suppress("DEPRECATION")
    open fun statusBarHeight(insets: WindowInsets): Int = insets.systemWindowInsetTop
}

class InsetsListenerApi30(screenBackground: Int) : InsetsListenerLegacy(screenBackground) {
    override fun statusBarHeight(insets: WindowInsets): Int = insets.getInsets(WindowInsets.Type.statusBars()).top
}

/** Pads a view by the window insets of the given WindowInsetsCompat types, as they come. */
object ViewPaddingHelper {
    fun applyPadding(view: View, insetTypes: Int) {
        view.setOnApplyWindowInsetsListener { v, insets ->
            val padding: Insets = WindowInsetsCompat.toWindowInsetsCompat(insets, v).getInsets(insetTypes)
            v.setPadding(padding.left, padding.top, padding.right, padding.bottom)
            insets
        }
    }
}
