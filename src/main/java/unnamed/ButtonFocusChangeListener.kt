/*
 * Lets the user pick an option just by moving into its number field; losing focus changes nothing.
 */
package unnamed

import android.view.View
import android.widget.CompoundButton

/** Focus on a number field checks the option the field belongs to. */
class ButtonFocusChangeListener(private val button: CompoundButton) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) button.isChecked = true
    }
}
