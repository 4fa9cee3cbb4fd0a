package unnamed

import android.view.HapticFeedbackConstants
import android.view.View
import com.torrovo.ngtc.ui.dialpad.DialPadKey

/**
 * A dial pad key's own click handling: the press is felt as a key tap. The screen that shows the
 * keys sets its own listener over this one to act on the digit.
 */
class KeyClickListener(private val key: DialPadKey) : View.OnClickListener {
    override fun onClick(view: View) {
        key.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
    }
}
