/*
 * Works with an integer ValueAnimator that animates a height in pixels.
 */
package unnamed

import android.animation.ValueAnimator
import android.view.View

/**
 * Sets the view's height to the animator's current value, so the view grows or shrinks with it.
 */
class HeightUpdateListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The cast needs an animator built with ofInt; a float value throws ClassCastException.
        view.layoutParams.height = animation.animatedValue as Int
        // Changing layoutParams alone does not re-measure the view.
        view.requestLayout()
    }
}
