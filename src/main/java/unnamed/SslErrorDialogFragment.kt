/*
 * Builds a non-cancelable alert whose buttons act on the parent SsoLoginFragment's pending
 * handler. The handler is read when a button is pressed, so the one answered is the newest that
 * SsoAuthHandler stored.
 */
package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.torrovo.ngtc.R
import com.torrovo.ngtc.login.view.SsoLoginFragment

/**
 * Asks whether the SSO page may load over a connection whose certificate the web view refused.
 * Continue lets the pending load go on; Cancel refuses it and ends the SSO login with the
 * certificate error.
 */
class SslErrorDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        // Under any other parent this is null, and the buttons only close the dialog.
        val fragment = parentFragment as? SsoLoginFragment
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.res_ServerCertificateInvalid)
            .setMessage(R.string.res_ServerCertificateContinuation)
            .setPositiveButton(R.string.res_Continue) { _, _ ->
                fragment?.sslErrorHandler?.proceed()
                // Cleared so the next certificate error doesn't cancel a handler already answered.
                fragment?.sslErrorHandler = null
            }
            .setNegativeButton(R.string.res_Cancel) { _, _ ->
                fragment?.sslErrorHandler?.cancel()
                fragment?.sslErrorHandler = null
                fragment?.onSsoLoginError(R.string.res_ServerCertificateInvalid)
            }
            .create()
    }
}
