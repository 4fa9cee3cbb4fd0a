/*
 * Builds an alert dialog from four resource ids in its arguments and reports the answer to a
 * Listener found at attach time.
 */
package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * Asks whether to go on (its arguments hold the title, the message and the two button labels)
 * and tells the fragment or activity that showed it the answer, under the dialog's tag.
 */
class CertificateDialogFragment : DialogFragment() {
    private var listener: Listener? = null

    interface Listener {
        fun onDialogConfirmed(tag: String?)
        fun onDialogDismissed(tag: String?)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val parent = parentFragment
        // The parent fragment is preferred over the context. If neither implements Listener, the
        // buttons still close the dialog but report nothing.
        if (parent is Listener) {
            listener = parent
        } else if (context is Listener) {
            listener = context
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireArguments throws when there are no arguments; getInt gives 0 for a missing key.
        val arguments = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setTitle(arguments.getInt("ID_STRING_TITLE"))
            .setMessage(arguments.getInt("STRING_MESSAGE"))
            .setPositiveButton(arguments.getInt("ID_POSITIVE")) { _, _ -> listener?.onDialogConfirmed(tag) }
            .setNegativeButton(arguments.getInt("ID_NEGATIVE")) { _, _ -> listener?.onDialogDismissed(tag) }
            .create()
    }

    /**
     * Back press or touching outside counts as a dismissal, reported through the same callback as
     * the negative button.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onDialogDismissed(tag)
    }

    override fun onDetach() {
        // Dropping the listener keeps a detached fragment from holding on to its old host.
        listener = null
        super.onDetach()
    }
}
