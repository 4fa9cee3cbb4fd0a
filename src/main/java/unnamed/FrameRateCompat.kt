package unnamed

import android.view.View

/**
 * Sets the requested frame rate on a View.
 *
 * @see android.view.View.setRequestedFrameRate
 */
object FrameRateCompat {
    @JvmStatic
    fun setFrameRate(view: View, frameRate: Float) {
        // Forwards straight to the platform View method with no level check.
        view.setRequestedFrameRate(frameRate)
    }
}
