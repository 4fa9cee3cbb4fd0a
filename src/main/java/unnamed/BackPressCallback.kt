/*
 * It is itself the lambda given to an OnBackPressedCallback: it ignores the callback and pops the
 * parent fragment manager's back stack asynchronously.
 */
package unnamed

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment

/** Back on a call screen's page: the page is taken off its fragment manager's back stack. */
class BackPressCallback(private val fragment: Fragment) : (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) {
        fragment.parentFragmentManager.popBackStack()
    }
}
