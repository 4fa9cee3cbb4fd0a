package unnamed

import android.view.View
import androidx.fragment.app.Fragment

/**
 * A screen's toolbar navigation (up) button; type names the screen's action: 1 goes back, as the
 * system back button does.
 */
class NavigationClickListener(private val fragment: Fragment, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            1 -> fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }
}
