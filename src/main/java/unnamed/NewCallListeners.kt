package unnamed

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.torrovo.ngtc.activecall.view.NewCallFragment
import com.torrovo.ngtc.user.search.CheckedPhoneNumber

/** The new-call button: a call to the number checked in the search results. */
class NewCallButtonClickListener(private val fragment: NewCallFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        val checked = fragment.getUserSearchViewModel().checkedPhoneNumber
        fragment.getCallViewModel().startNewCall(checked.phoneNumber, checked.phoneName)
    }
}

/** The new-call search field: a changed text clears the checked number and searches again. */
class SearchTextWatcher(@JvmField val fragment: NewCallFragment) : TextWatcher {
    override fun beforeTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(text: Editable?) {
        fragment.onPhoneSelected(CheckedPhoneNumber())
        fragment.getUserSearchViewModel().search(text?.toString() ?: "")
    }
}

/** Brings the new-call search back to where it was scrolled (kind 0), once. */
class ScrollRestoreRunnable(private val fragment: NewCallFragment, private val kind: Int) : Runnable {
    override fun run() {
        val viewModel = fragment.getCallViewModel()
        fragment.getBinding().nestedScroll.smoothScrollTo(0, viewModel.lastCallIndex)
        viewModel.lastCallIndex = -1
    }
}
