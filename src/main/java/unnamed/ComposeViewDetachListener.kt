package unnamed

import android.view.View
import androidx.compose.runtime.Recomposer

/**
 * A listener for detecting when a `View` is detached from the window.
 *
 * On detachment it removes itself from the `View` and calls into the `Recomposer`.
 */
class ComposeViewDetachListener(
    /**
     * The `View` whose detachment will be monitored.
     */
    val view: View,
    /**
     * The `Recomposer` notified when the `View` is detached.
     */
    val recomposer: Recomposer
) : View.OnAttachStateChangeListener {
    /**
     * Called when the `View` is attached to the window.
     *
     * This method is intentionally empty as the listener only reacts to detachments.
     *
     * @param view The attached `View`.
     */
    override fun onViewAttachedToWindow(view: View) {}

    /**
     * Called when the `View` is detached from the window.
     *
     * This method removes the listener from the `View` and then calls into the associated `Recomposer`.
     *
     * @param view The detached `View`.
     */
    override fun onViewDetachedFromWindow(view: View) {
        // This listener removes itself first, so it fires only once. It is removed from the
        // constructor's view, not the callback's view argument.
        this.view.removeOnAttachStateChangeListener(
            this
        )
        recomposer.u()
    }
}
