package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View

/**
 * Calls [onDelayedPress] when a view is held down for [DELAY_MS]. Shorter presses go on to the
 * view's click handling; a press that has fired is consumed when it is released.
 */
abstract class DelayedPressListener(context: Context) : View.OnTouchListener {
    private val handler = Handler(context.mainLooper ?: Looper.getMainLooper())
    private var fired = false
    private val pressRunnable = Runnable {
        fired = true
        onDelayedPress()
    }

    abstract fun onDelayedPress()

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                fired = false
                handler.postDelayed(pressRunnable, DELAY_MS)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                handler.removeCallbacks(pressRunnable)
                if (fired) {
                    fired = false
                    return true
                }
            }
        }
        return false
    }

    companion object {
        const val DELAY_MS = 3000L
    }
}
