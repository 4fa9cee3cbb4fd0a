/*
 * Forwards every completed edit to the fragment, first passing a fresh CheckedPhoneNumber to
 * onPhoneSelected and then running userSearchViewModel.search on the new text.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher
import com.torrovo.ngtc.activecall.view.TransferCallFragment
import com.torrovo.ngtc.user.search.CheckedPhoneNumber

class TransferSearchTextWatcher(

    @JvmField val fragment: TransferCallFragment,
) : TextWatcher {
    override fun beforeTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(text: Editable?) {
        val phone = CheckedPhoneNumber()
        fragment.onPhoneSelected(phone)
        // A null Editable runs the search with an empty string.
        fragment.userSearchViewModel.search(text?.toString() ?: "")
    }
}
