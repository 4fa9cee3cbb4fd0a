package unnamed

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.torrovo.circuit.log.Log

/** The on-screen keyboard of a screen. */
object InputUtils {
    fun hideKeyboard(activity: Activity, view: View, tag: String) {
        Log.i(tag, "hideKeyboard")
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
