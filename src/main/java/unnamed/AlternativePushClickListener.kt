/*
 * Click handler on the active call screen that logs the user action, marks the call screen open on
 * the fragment's call manager, then asks that manager to push the call to the alternative number.
 */
package unnamed

import android.view.View
import com.torrovo.circuit.daggercore.providers.CallManager
import com.torrovo.circuit.log.Log
import com.torrovo.ngtc.activecall.view.ActiveCallFragment

class AlternativePushClickListener(val fragment: ActiveCallFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        Log.u("ActiveCallFragment", "Push call to alternative number")
        val callManager: CallManager = fragment.activeCallViewModel.callManager
        callManager.isCallScreenOpen = true
        callManager.pushCallToAlternativeNumber()
    }
}
