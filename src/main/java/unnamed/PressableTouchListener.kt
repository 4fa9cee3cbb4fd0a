/*
 * Touch listener that posts its TouchHelper's pressCallback five seconds after a touch goes down.
 * If the touch ends or is cancelled first, it removes that callback. Subclasses supply only
 * onDelayedPress, because onTouch is final.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View

abstract class PressableTouchListener(
    val context: Context
) : View.OnTouchListener {

    val touchHelper =
        TouchHelper(this)

    @SuppressLint(
        "ClickableViewAccessibility"
    )
    final override fun onTouch(
        view: View,
        motionEvent: MotionEvent
    ): Boolean {
        val helper = touchHelper
        val handler = helper.handler
        val pressCallback = helper.pressCallback
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                helper.isPressed = true
                handler.postDelayed(pressCallback, 5000L)
                // The down event is consumed only for non-clickable views; clickable views still
                // run their own touch handling.
                return !view.isClickable
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // An up or cancel with no tracked press clears the view's pressed state and
                // consumes the event.
                if (!helper.isPressed) {
                    view.isPressed = false
                    return true
                }
                helper.isPressed = false
                // Removing the callback cancels the delayed press if it has not fired yet.
                handler.removeCallbacks(pressCallback)
            }
        }
        // Returned for other actions and after a tracked up or cancel, so the view processes those
        // events normally.
        return false
    }

    abstract fun onDelayedPress()
}
