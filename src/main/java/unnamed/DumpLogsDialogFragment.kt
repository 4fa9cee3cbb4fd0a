/*
 * Shows a dump-logs dialog whose negative button reports cancellation to a Listener. onAttach
 * takes the parent fragment first and falls back to the host context. onDestroy drops that
 * reference.
 */
package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.DialogFragment

class DumpLogsDialogFragment : DialogFragment() {
    var listener: Listener? = null

    interface Listener {
        fun onCancel()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val parentFragment = this.parentFragment
        if (parentFragment is Listener)
            this.listener = parentFragment
        else if (context is Listener)
            this.listener = context
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back presses and outside touches cannot close the dialog, so the user can dismiss it
        // only through the negative button, which calls onCancel.
        isCancelable = false
        val builder = AlertDialog.Builder(requireContext())
                .setView(R.layout.dialog_dump_logs)
                .setNegativeButton(R.string.res_Cancel) { _, _ -> listener?.onCancel() }
        return builder.create()
    }

    override fun onDestroy() {
        this.listener = null
        super.onDestroy()
    }
}
