/*
 * Passes the terms-of-use URL as a string resource id to the client info view model, which does
 * the opening.
 */
package unnamed

import android.view.View
import com.galdeto.unify.clientinfo.view.ClientInfoFragment
import com.torrovo.ngtc.R

/**
 * Opens the terms of use in the browser, in the device's language.
 */
class TermsClickListener(private val fragment: ClientInfoFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.viewModel.openLink(R.string.terms_of_use_url)
    }
}
