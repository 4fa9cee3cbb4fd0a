/*
 * Handles the transfer tap: it reads the number checked in the search results at click time and
 * passes it to the transfer view model.
 */
package unnamed

import android.view.View
import com.torrovo.ngtc.activecall.view.TransferCallFragment

/** The transfer button: the call goes to the number checked in the search results. */
class TransferButtonClickListener(private val fragment: TransferCallFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.transferViewModel.transfer(fragment.userSearchViewModel.checkedPhoneNumber.phoneNumber)
    }
}
