/*
 * Shows a one-button alert with the emergency-call disclaimer and reports outcomes to whichever
 * host listens. onAttach must run first. It builds or reuses the shared EmergencyCallInjector
 * component, makes the view model factory from it, and picks the listeners from the parent
 * fragment or the host context. onCreateDialog then builds the alert, and both cancel and dismiss
 * events go to the dismiss listener.
 */
package com.torrovo.ngtc.emergency.call

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.torrovo.circuit.daggercore.CoreComponent
import com.torrovo.circuit.daggercore.coreComponent
import com.torrovo.circuit.log.Log
import unnamed.EmergencyCallComponent
import unnamed.EmergencyCallProvider
import unnamed.EmergencyCallInjector

class EmergencyCallDisclaimerDialog : DialogFragment() {
    /**
     * Assigned in onAttach and read lazily by the viewModels lambda, so touching viewModel before
     * attach fails on an uninitialised lateinit.
     */
    internal lateinit var viewModelFactory: EmergencyCallDisclaimerVM.ViewModelFactory
    val viewModel by viewModels<EmergencyCallDisclaimerVM> { viewModelFactory }

    var acceptListener: AcceptListener? = null
    private var dismissListener: DismissListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Build the shared component once and keep it for later attaches
        if (EmergencyCallInjector.component == null) {
            val coreComponent: CoreComponent = context.coreComponent
            val component = EmergencyCallComponent()
            component.viewModelProvider = EmergencyCallProvider(
                    EmergencyCallComponent.CoroutineDispatchersProvider(coreComponent),
                    EmergencyCallComponent.AppDataStoreProvider(coreComponent)
            )
            EmergencyCallInjector.component = component
        }
        // Non-null here, set either by the branch above or by an earlier attach.
        val component = requireNotNull(EmergencyCallInjector.component)
        viewModelFactory = EmergencyCallDisclaimerVM.ViewModelFactory(component.viewModelProvider)

        // The parent fragment wins over the host context. If neither implements AcceptListener,
        // acceptListener keeps whatever value it already had.
        val parentFragment = parentFragment
        if (parentFragment is AcceptListener) {
            acceptListener = parentFragment
        } else if (context is AcceptListener) {
            acceptListener = context
        }

        // Chosen independently of the accept listener, so the two may come from different hosts.
        // With no match it stays null and dismiss events are dropped.
        if (parentFragment is DismissListener) {
            dismissListener = parentFragment
        } else if (context is DismissListener) {
            dismissListener = context
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireActivity()).apply {
        setTitle(R.string.res_EmergencyCallsDisclaimerTitle)
        setMessage(R.string.res_EmergencyCallsDisclaimer)
        // Only a positive button is set, so a user who does not accept leaves by cancelling, such
        // as with back.
        setPositiveButton(R.string.res_Accept, EmergencyDisclaimerClickListener(this@EmergencyCallDisclaimerDialog))
    }.create()

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        Log.d("EmergencyCallDisclaimerDialog", "Dialog canceled")
        dismissListener?.onDismissed()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Log.d("EmergencyCallDisclaimerDialog", "Dialog dismiss")
        dismissListener?.onDismissed()
    }

    interface AcceptListener {
        fun onAccepted()
    }

    interface DismissListener {
        fun onDismissed()
    }
}
