/*
 * Bottom sheet with save-logs and share-logs buttons; each tap calls the matching
 * ReportIssueListener method and then dismisses the sheet. The listener is found in onAttach,
 * preferring the parent fragment over the host context, and if neither implements it a tap only
 * dismisses. The binding exists from onCreateView to onDestroyView, and onViewCreated relies on it
 * being set.
 */
package com.galdeto.unify.drawer

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.torrovo.circuit.log.Log
import unnamed.BaseBottomSheetDialogFragment
import unnamed.BottomDialogFragmentReportIssueBinding

class ReportIssueBottomDialog: BaseBottomSheetDialogFragment() {
    /**
     * Implemented by the parent fragment or host activity to receive the action the user picked.
     */
    interface ReportIssueListener {
        fun onSaveLogs()
        fun onShareLogs()
    }

    private var binding: BottomDialogFragmentReportIssueBinding? = null
    private var listener:ReportIssueListener? = null

    override fun onAttach(context: Context) {
        if (parentFragment is ReportIssueListener) {
            listener = parentFragment as ReportIssueListener
        } else if (context is ReportIssueListener) {
            listener = context
        }
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstance: Bundle?): View {
        BottomDialogFragmentReportIssueBinding.inflate(inflater).apply {
            binding = this
            return root
        }
    }

    override fun onDestroyView() {
        Log.i(TAG, "onDestroyView")
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view:View, bundle: Bundle?) {
        Log.i(TAG, "onViewCreated")
        dialog?.let {
            // Any other dialog class throws, naming both the expected and the actual class.
            val sheetDialog = it as? BottomSheetDialog ?: throw ClassCastException(
                "Expected value type " + BottomSheetDialog::class.java.canonicalName +
                        ". Actual is " + it.javaClass.canonicalName
            )
            sheetDialog.behavior.apply {
                // In BottomSheetBehavior, -1 is PEEK_HEIGHT_AUTO and 3 is STATE_EXPANDED, so the
                // sheet opens fully expanded instead of at a partial peek.
                peekHeight = -1
                state = 3
            }
        }
        requireNotNull(binding).saveLogs.setOnClickListener {
            listener?.onSaveLogs()
            dismiss()
        }
        requireNotNull(binding).shareLogs.setOnClickListener {
            listener?.onShareLogs()
            dismiss()
        }
        super.onViewCreated(view, bundle)
    }

    companion object {
        private const val TAG = "ReportIssueBottomDialog"
    }
}
