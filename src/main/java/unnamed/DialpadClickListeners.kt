package unnamed

import android.view.View
import com.torrovo.ngtc.activecall.view.ActiveCallFragment
import com.torrovo.ngtc.activecall.view.DialpadFragment

/** A key of the in-call keypad: the keys' view model turns the key's id into its key event. */
class DialKeyClickListener(private val fragment: DialpadFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.dialPadKeysViewModel.handleClick(view.id)
    }
}

/** The keypad's hang-up button ends the call, as the call screen's own hang-up button does. */
class CallTerminateClickListener(private val fragment: DialpadFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        (fragment.requireParentFragment() as ActiveCallFragment).activeCallViewModel.onTerminateCall()
    }
}
