/*
 * Shows a bottom-sheet dialog with transfer, swap and merge actions for an active call. onAttach
 * builds the view-model factory from a shared injector component and chooses the listener.
 * onCreateView checks that all three action views exist before binding the layout. onViewCreated
 * notifies the listener, starts collecting visibility state through CallStateCollector and wires
 * the click listeners. The binding exists only from onCreateView until onDestroyView, so
 * requireBinding throws outside that window.
 */
package com.torrovo.ngtc.activecall.view

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.torrovo.circuit.daggercore.coreComponent
import com.torrovo.circuit.log.Log
import com.torrovo.ngtc.activecall.viewmodel.CallBottomDialogViewModel
import kotlinx.coroutines.launch
import unnamed.ActiveCallInjector
import unnamed.ActiveCallViewModelFactory2
import unnamed.BaseDialogFragment
import unnamed.BottomDialogFragmentBinding
import unnamed.LayoutIds
import unnamed.MergeClickListener
import unnamed.SwapClickListener
import unnamed.TransferClickListener
import androidx.viewbinding.ViewBindings as ViewBindingUtils
import com.torrovo.ngtc.R.id as ViewIds6

/**
 * Call bottom dialog
 *
 */
class CallBottomDialogFragment : BaseDialogFragment() {

    interface CallBottomListener {
        fun onShown()
        fun onHoldRequested()
        fun onDismissed()
        fun onSwapRequested()
        fun onMergeRequested()
    }

    /**
     * The factory lambda dereferences callActions, so the view model must first be read after
     * onAttach has set it. Here that first read happens in onViewCreated.
     */
    private val viewModelDelegate by viewModels<CallBottomDialogViewModel> { callActions!! }
    private var callActions: CallBottomDialogViewModel.Factory? = null

    // listener for interactions
    internal var listener: CallBottomListener? = null
    private var binding: BottomDialogFragmentBinding? = null
    val requireBinding get() = requireNotNull(binding)


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // the shared component is created lazily on first attach
        if (ActiveCallInjector.component == null) {
            val coreComponent = context.coreComponent
            ActiveCallInjector.component = ActiveCallViewModelFactory2(coreComponent)
        }
        // Not null here, because the block above sets it on the first attach. Later attaches reuse
        // the same component.
        val component = requireNotNull(ActiveCallInjector.component)
        callActions = CallBottomDialogViewModel.Factory(component.callConferenceController)
        // The parent fragment wins over the host context. If neither implements
        // CallBottomListener, listener keeps its previous value, and the callbacks are skipped
        // while it is null.
        parentFragment.apply {
            if (this is CallBottomListener) {
                listener = this
            } else if (context is CallBottomListener) {
                listener = context
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        dialog.behavior.apply {
            // -1 is BottomSheetBehavior's automatic peek height. Together with STATE_EXPANDED, the
            // sheet opens fully expanded.
            peekHeight = -1
            state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(LayoutIds.bottom_dialog_fragment, container, false)
        // id always holds the last view checked, so the exception names the first missing view.
        // For example, if merge exists but swap does not, id is swap when the throw runs.
        var id = ViewIds6.merge
        val merge = ViewBindingUtils.findChildViewById(view, id) as TextView?
        if (merge != null) {
            id = ViewIds6.swap
            val swap = ViewBindingUtils.findChildViewById(view, id) as TextView?
            if (swap != null) {
                id = ViewIds6.transfer
                val transfer = ViewBindingUtils.findChildViewById(view, id) as TextView?
                if (transfer != null) {
                    binding = BottomDialogFragmentBinding.bind(view)
                    return requireBinding.root
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.i(TAG, "onViewCreated")
        super.onViewCreated(view, savedInstanceState)

        // This runs each time the view is created, not once per dialog instance.
        listener?.onShown()

        // Collection is tied to the view lifecycle, so it stops before onDestroyView clears the
        // binding that CallStateCollector reads.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModelDelegate.items.collect(CallStateCollector(this@CallBottomDialogFragment))
        }

        requireBinding.transfer.setOnClickListener(TransferClickListener(this))
        requireBinding.swap.setOnClickListener(SwapClickListener(this))
        requireBinding.merge.setOnClickListener(MergeClickListener(this))
    }

    override fun onDestroyView() {
        Log.i(TAG, "onDestroyView")
        // Clearing the binding drops references to the destroyed views. After this, requireBinding
        // throws until the next onCreateView.
        binding = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The listener is told before the base class handles the dismissal.
        listener?.onDismissed()
        super.onDismiss(dialog)
    }

    companion object {
        private const val TAG = "CallBottomDialogFragment"
    }

}
