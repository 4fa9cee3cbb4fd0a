package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * Tells why the app needs a permission (its arguments hold the message and the two button
 * labels) and passes the answer to the fragment that showed it.
 */
class PermissionRationaleDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val arguments = requireArguments()
        val listener = parentFragment as? PermissionRationaleListener
        val dialogTag = tag.orEmpty()
        return AlertDialog.Builder(requireContext())
            .setMessage(arguments.getInt("STRING_MESSAGE"))
            .setPositiveButton(arguments.getInt("ID_POSITIVE")) { _, _ -> listener?.onPermissionRationaleAccepted(dialogTag) }
            .setNegativeButton(arguments.getInt("ID_NEGATIVE")) { _, _ -> listener?.onPermissionRationaleDismissed(dialogTag) }
            .create()
    }
}
