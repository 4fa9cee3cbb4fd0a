/*
 * Three click listeners for the call options sheet, each forwarding one tap to the sheet's
 * listener and then closing the sheet.
 */
package unnamed

import android.view.View
import com.torrovo.ngtc.activecall.view.CallBottomDialogFragment

/*
 * The call menu's options: each tells the menu's listener and closes the menu. The listener's
 * methods are named apart from what its implementation (ActiveCallFragment) does with them:
 * onHoldRequested swaps the calls, onSwapRequested merges them, onMergeRequested transfers.
 */

class TransferClickListener(private val fragment: CallBottomDialogFragment) : View.OnClickListener {
    /**
     * A null listener skips the callback, but the sheet still closes; the callback runs before
     * dismiss is called.
     */
    override fun onClick(view: View) {
        fragment.listener?.onMergeRequested()
        fragment.dismiss()
    }
}

class SwapClickListener(private val fragment: CallBottomDialogFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.listener?.onHoldRequested()
        fragment.dismiss()
    }
}

class MergeClickListener(private val fragment: CallBottomDialogFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.listener?.onSwapRequested()
        fragment.dismiss()
    }
}
