/*
 * Shows a bottom sheet with three call-device options and reports the tapped one to a
 * CallMenuListener. onAttach takes the listener from the parent fragment or the host context, and
 * onCreateView inflates the layout and checks it. onViewCreated then sets the option visibilities
 * from the arguments and wires the clicks. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.torrovo.ngtc.dialpad.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.viewbinding.ViewBindings as ChildViewFinder
import com.torrovo.circuit.log.Log
import com.torrovo.ngtc.R.layout as LayoutIds
import unnamed.BaseDialogFragment
import unnamed.FragmentCallMenuDialogBinding as CallMenuDialogBinding
import unnamed.ViewIds4

class CallMenuDialogFragment : BaseDialogFragment() {

    /**
     * Public, so a caller can set it directly. onAttach overwrites it only when the parent
     * fragment or the context implements CallMenuListener, and a click with no listener does
     * nothing.
     */
    @JvmField var listener: CallMenuListener? = null

    interface CallMenuListener {
        fun onAlternativeNumberClicked()
        fun onDeskPhoneClicked()
        fun onUnifyPhoneClicked()
    }

    private var binding: CallMenuDialogBinding? = null

    private val requiredBinding get() = requireNotNull(binding)

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The parent fragment takes priority over the host context. A fragment attached directly
        // to an activity has a null parentFragment, which fails the first check.
        parentFragment.let {
            when {
                it is CallMenuListener -> listener = it
                context is CallMenuListener -> listener = context
            }
        }
    }

    /**
     * Uses the fragment's theme for the BottomSheetDialog and sets the peek height and starting
     * state on the sheet's behavior before it is shown.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            behavior.run {
                peekHeight = -1
                state = 3
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching to container, because the fragment manager adds the returned
        // view itself.
        val view = inflater.inflate(LayoutIds.fragment_call_menu_dialog, container, false)

        // Look up the three option views; the id of the first missing one is reported
        var id = ViewIds4.alternativeNumberOption
        val alternativeNumberOption = ChildViewFinder.findChildViewById<TextView>(view, id)
        if (alternativeNumberOption != null) {
            id = ViewIds4.deskPhoneOption
            val deskPhoneOption = ChildViewFinder.findChildViewById<TextView>(view, id)
            if (deskPhoneOption != null) {
                id = ViewIds4.unifyPhoneOption
                val unifyPhoneOption = ChildViewFinder.findChildViewById<TextView>(view, id)
                if (unifyPhoneOption != null) {
                    // The inflated root must be a LinearLayout; any other root fails this cast
                    // with ClassCastException.
                    binding = CallMenuDialogBinding.bind(view as LinearLayout)

                    return requireNotNull(binding).root
                }
            }
        }
        // id still holds the id of the first lookup that returned null. For example, when only
        // deskPhoneOption is absent, the message names deskPhoneOption.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        Log.i(TAG, "onDestroyView")

        // Clearing the binding releases the destroyed views. After this, requiredBinding throws
        // IllegalArgumentException until the next onCreateView.
        binding = null

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.i(TAG,  "onViewCreated")

        super.onViewCreated(view, savedInstanceState)

        // Missing arguments or a missing key hide the option. The unify phone option has no flag
        // and keeps the visibility set in the layout.
        requiredBinding.deskPhoneOption.isVisible = arguments?.getBoolean(IS_DESKPHONE_VISIBLE, false) ?: false
        requiredBinding.alternativeNumberOption.isVisible = arguments?.getBoolean(IS_ALTERNATIVE_NUMBER_VISIBLE, false) ?: false

        with(requiredBinding) {
            // Each click reads listener at click time, so a listener set after the view was
            // created is still used.
            unifyPhoneOption.setOnClickListener {
                listener?.onUnifyPhoneClicked()
            }
            alternativeNumberOption.setOnClickListener {
                listener?.onAlternativeNumberClicked()
            }
            deskPhoneOption.setOnClickListener {
                listener?.onDeskPhoneClicked()
            }
        }
    }

    companion object {

        /**
         * onViewCreated reads the two argument keys; a caller stores true under a key to show the
         * matching option.
         */
        const val TAG = "CallMenuDialogFragment"
        const val IS_DESKPHONE_VISIBLE = "IS_DESKPHONE_VISIBLE"
        const val IS_ALTERNATIVE_NUMBER_VISIBLE = "IS_ALTERNATIVE_NUMBER_VISIBLE"
    }

}
