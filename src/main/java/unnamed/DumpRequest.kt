package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View

/**
 * A request to dump the logs, started by a tap on the view it is set on: the helper asks where to
 * save the archive and hands the chosen place to the callback.
 */
class DumpRequest(
    private val helper: LogDumpHelper,
    private val callback: LogDumpHelper.DumpCallback,
    val context: Context?
) : View.OnTouchListener {

    fun start() {
        helper.onResult(callback, helper.zipped, null)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            start()
        }
        return true
    }
}
