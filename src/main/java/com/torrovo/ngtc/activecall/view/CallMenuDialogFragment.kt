/*
 * Shows up to three call push options in an expanded bottom sheet and passes the tapped one to a
 * Listener before closing. Boolean fragment arguments, written by newInstance and read in
 * onViewCreated, decide which options appear. onAttach resolves the listener before any click can
 * fire, and the view binding exists only from onCreateView to onDestroyView.
 */
package com.torrovo.ngtc.activecall.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.torrovo.circuit.log.Log
import unnamed.BaseDialogFragment
import unnamed.FragmentPushMenuDialogBinding as CallMenuDialogBinding
import unnamed.LayoutIds

/**
 * A fragment that shows the call menu options as a modal bottom sheet.
 */
class CallMenuDialogFragment : BaseDialogFragment() {

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = requireNotNull(_binding)

    /**
     * Set in onCreateView and cleared in onDestroyView so the fragment does not hold on to a
     * destroyed view tree; binding throws from requireNotNull if it is read outside that window.
     */
    private var _binding: CallMenuDialogBinding? = null

    /**
     * Public so a caller can assign it directly; onAttach replaces it only when the parent
     * fragment or the context implements Listener, otherwise a value set beforehand is kept.
     */
    var listener: Listener? = null

    interface Listener {
        fun onPushToDeskClick()
        fun onDismissClick()
        fun onPushToAlternativeNumberClick()
    }

    override fun onAttach(context: Context) {

        super.onAttach(context)

        // The parent fragment wins over the host context, so a menu shown from a child fragment
        // reports to that fragment even if the activity also implements Listener.
        if (parentFragment is Listener) {
            listener = parentFragment as Listener
        } else if (context is Listener) {
            listener = context
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = BottomSheetDialog(requireContext(), theme)

        // Opens fully expanded rather than at peek height so every visible option is on screen at
        // once.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(LayoutIds.fragment_push_menu_dialog, container, false)
        _binding = CallMenuDialogBinding.bind(view)
        return binding.root
    }

    override fun onDestroyView() {
        Log.i(TAG, "onDestroyView")
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        Log.i(TAG, "onViewCreated")
        super.onViewCreated(view, savedInstanceState)

        // A missing bundle gives null and a missing key gives false, and only an exact true shows
        // an option; newInstance never writes the unify phone key, so that option stays hidden in
        // menus built there.
        val isUnifyPhoneVisible = arguments?.getBoolean(KEY_IS_UNIFY_PHONE_VISIBLE, false)
        val isDeskphoneVisible = arguments?.getBoolean(KEY_IS_DESKPHONE_VISIBLE, false)
        val isAlternativeNumberVisible = arguments?.getBoolean(KEY_IS_ALTERNATIVE_NUMBER_VISIBLE, false)

        binding.unifyPhoneOption.visibility = if (isUnifyPhoneVisible == true) View.VISIBLE else View.GONE
        binding.deskPhoneOption.visibility = if (isDeskphoneVisible == true) View.VISIBLE else View.GONE
        binding.alternativeNumberOption.visibility = if (isAlternativeNumberVisible == true) View.VISIBLE else View.GONE

        // The unify phone option reports onDismissClick; each handler notifies the listener first
        // and then dismisses, and with a null listener the sheet just closes.
        binding.unifyPhoneOption.setOnClickListener {

            listener?.onDismissClick()
            dismiss()
        }

        binding.deskPhoneOption.setOnClickListener {

            listener?.onPushToDeskClick()
            dismiss()
        }

        binding.alternativeNumberOption.setOnClickListener {

            listener?.onPushToAlternativeNumberClick()
            dismiss()
        }
    }

    companion object {

        private const val TAG: String = "CallMenuDialogFragment"
        private const val KEY_IS_UNIFY_PHONE_VISIBLE = "IS_UNIFY_PHONE_VISIBLE"
        private const val KEY_IS_DESKPHONE_VISIBLE = "IS_DESKPHONE_VISIBLE"
        private const val KEY_IS_ALTERNATIVE_NUMBER_VISIBLE = "IS_ALTERNATIVE_NUMBER_VISIBLE"

        /** The push menu with the desk phone and alternative number options shown as given. */
        fun newInstance(isDeskphoneVisible: Boolean, isAlternativeNumberVisible: Boolean) =
            CallMenuDialogFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(KEY_IS_DESKPHONE_VISIBLE, isDeskphoneVisible)
                    putBoolean(KEY_IS_ALTERNATIVE_NUMBER_VISIBLE, isAlternativeNumberVisible)
                }
            }
    }
}
