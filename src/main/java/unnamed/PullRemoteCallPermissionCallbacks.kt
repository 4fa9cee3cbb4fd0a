/*
 * Both callbacks hold the pull screen and read its targetNumber only when a result arrives, so the
 * number at that moment is the one used.
 */
package unnamed

import androidx.activity.result.ActivityResultCallback
import com.torrovo.ngtc.activecall.view.PullRemoteCallFragment

/** The call permissions asked for by the pull screen: with all of them granted, the call is pulled. */
class MultiplePermissionsCallback(private val fragment: PullRemoteCallFragment) :
    ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>) {
        // One refused permission in the map leaves the call unpulled, and this callback then does
        // nothing more.
        if (PermissionUtil.areAllAccepted(result)) {
            fragment.viewModel.pullCall(fragment.targetNumber)
        }
    }
}

/** BLUETOOTH_CONNECT asked for by the pull screen: granted or not, the pull goes on to the call permissions. */
class PermissionCallback(private val fragment: PullRemoteCallFragment) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(result: Boolean) {
        fragment.pullCallIfPermitted(fragment.targetNumber)
    }
}
