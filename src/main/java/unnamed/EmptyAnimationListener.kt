/*
 * An AnimationListener whose callbacks do nothing; subclasses can override only onAnimationEnd,
 * because the other two are final.
 */
package unnamed

import android.view.animation.Animation

open class EmptyAnimationListener : Animation.AnimationListener {

    override fun onAnimationEnd(animation: Animation) {
    }

    final override fun onAnimationRepeat(animation: Animation) {
    }

    final override fun onAnimationStart(animation: Animation) {
    }
}
