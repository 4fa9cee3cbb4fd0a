/*
 * Wraps a window's decor view and sets light or dark system bar icons through one
 * WindowInsetsControllerCompat that the legacy controller creates and both setters use. The API 30
 * and API 35 classes add nothing, so all three behave the same.
 */
package unnamed

import android.view.View
import android.view.Window
import androidx.core.view.WindowInsetsControllerCompat

/** The decor view of an activity's window, whose system bars a [BarController] styles. */
class DecorViewWrapper(val view: View)

/** Light or dark icons on the system bars of a window. */
interface BarController {
    fun setLightStatusBars(light: Boolean)
    fun setLightNavigationBars(light: Boolean)
}

/** The bar controller of windows before API 30; the later ones work the same through AndroidX. */
open class LegacyBarController(window: Window, decorView: DecorViewWrapper) : BarController {
    private val controller = WindowInsetsControllerCompat(window, decorView.view)

    override fun setLightStatusBars(light: Boolean) {
        // true asks for a light bar appearance, which draws dark icons so they stay readable on a
        // light background.
        controller.isAppearanceLightStatusBars = light
    }

    override fun setLightNavigationBars(light: Boolean) {
        controller.isAppearanceLightNavigationBars = light
    }
}

class Api30BarController(window: Window, decorView: DecorViewWrapper) : LegacyBarController(window, decorView)

class Api35BarController(window: Window, decorView: DecorViewWrapper) : LegacyBarController(window, decorView)
