/*
 * Turns each dump-logs state it observes into UI on the drawer menu fragment. Collecting opens a
 * progress dialog tagged "DumpLogsDialog" in the child fragment manager, and Idle and Error close
 * it. Error also shows its message in a toast. Success resets the dump view model's state to Idle,
 * emails the file in share mode and then clears the save mode.
 */
package com.galdeto.unify.drawer

import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import com.galdeto.unify.drawer.DrawerMenuViewModel.SaveLogsMode
import com.torrovo.ngtc.log.other.DumpLogsViewModel.DumpState
import unnamed.DumpLogsDialogFragment

class DrawerDumpLogsObserver<T>(private val fragment: DrawerMenuFragment): Observer<T> {
    override fun onChanged(stateT: T) {
        // Null emissions are ignored; a non-null value that is not a DumpState throws
        // ClassCastException.
        val state = (stateT ?: return) as DumpState
        when (state) {
            is DumpState.Idle -> {
                fragment.childFragmentManager.findFragmentByTag("DumpLogsDialog")?.let {
                    if (it is DialogFragment) {
                        it.dismiss()
                    }
                }
            }

            is DumpState.Collecting -> {
                // The tag lookup keeps repeated Collecting emissions from stacking dialogs, and
                // show is skipped once the manager's state is saved, because a fragment commit
                // after that point throws.
                if (fragment.childFragmentManager.findFragmentByTag("DumpLogsDialog") == null) {
                    val fragmentManager = fragment.childFragmentManager
                    if (! fragmentManager.isStateSaved) {
                        DumpLogsDialogFragment().show(fragmentManager, "DumpLogsDialog")
                    }
                }
            }

            is DumpState.Success -> {
                fragment.dumpLogsViewModel.mutableState.value = DumpState.Idle
                if (fragment.drawerMenuViewModel.saveLogsMode == SaveLogsMode.SHARE) {
                    state.file?.let { fragment.drawerMenuViewModel.composeReportIssueEmail(it) }
                }
                // Cleared even when the file is null, so a later Success does not compose an email
                // unless share mode is set again.
                fragment.drawerMenuViewModel.saveLogsMode = SaveLogsMode.NONE
            }

            is DumpState.Error -> {
                fragment.childFragmentManager.findFragmentByTag("DumpLogsDialog")?.let {
                    if (it is DialogFragment) {
                        it.dismiss()
                    }
                }
                Toast.makeText(fragment.requireContext(), state.errorMessage, Toast.LENGTH_LONG).show()
            }
        }
    }
}
