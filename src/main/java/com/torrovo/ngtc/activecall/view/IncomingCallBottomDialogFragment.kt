/*
 * Offers incoming-call alternatives (voicemail, answering on a desk phone or on an alternative
 * number) in an expanded bottom sheet, passes the tapped one to a Listener and then dismisses.
 * Boolean arguments choose which rows appear and whether the title reads as send-to or
 * answer-with. onAttach resolves the listener, and the binding is held only between onCreateView
 * and onDestroyView.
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
import com.torrovo.ngtc.R.color as ColorIds
import unnamed.FragmentIncomingCallBottomDialogBinding as IncomingCallBottomDialogBinding
import unnamed.LayoutIds
import unnamed.ResourceIds2
import androidx.viewbinding.ViewBindings as ViewFinder
import com.torrovo.ngtc.R.id as ViewIds6

/**
 * A fragment that shows the incoming call options as a modal bottom sheet.
 */
class IncomingCallBottomDialogFragment : BaseDialogFragment() {

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = requireNotNull(_binding)

    private var _binding: IncomingCallBottomDialogBinding? = null

    /**
     * Can be assigned directly; onAttach replaces it only when the parent fragment or the context
     * implements Listener, and it prefers the parent.
     */
    var listener: Listener? = null

    interface Listener {
        fun onSendToVoicemailClick()
        fun onAnswerWithDeskphoneClick()
        fun onAnswerWithAlternativeClick()
    }

    /**
     * Writes through binding, so it needs a live view; when detached, context is null and it
     * returns without changes. true sets the send-to text in the decline color, and false sets the
     * answer-with text in the accept color.
     */
    fun updateLabels(isSendTo: Boolean) {
        val context = context ?: return

        if (isSendTo) {
            binding.title.text = context.getText(ResourceIds2.res_SendTo)
            binding.title.setTextColor(context.getColor(ColorIds.call_decline_background))
        } else {
            binding.title.text = context.getText(ResourceIds2.res_AnswerWith)
            binding.title.setTextColor(context.getColor(ColorIds.call_accept_background))
        }
    }

    override fun onAttach(context: Context) {

        super.onAttach(context)

        if (parentFragment is Listener) {
            listener = parentFragment as Listener
        } else if (context is Listener) {
            listener = context
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)

        val behavior = dialog.behavior

        // -1 is BottomSheetBehavior.PEEK_HEIGHT_AUTO, so the behavior picks the collapsed height;
        // the sheet still opens expanded.
        behavior.peekHeight = -1

        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        return dialog
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(LayoutIds.fragment_incoming_call_bottom_dialog, container, false)
        // These four lookups only check that the views exist and throw NullPointerException with
        // the resource name if one is missing; the results go unused, and the binding is then
        // built from the same view.
        val alternativeNumber: TextView = ViewFinder.findChildViewById(view, ViewIds6.alternativeNumber) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ViewIds6.alternativeNumber)}")
        val deskphone: TextView = ViewFinder.findChildViewById(view, ViewIds6.deskphone) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ViewIds6.deskphone)}")
        val title: TextView = ViewFinder.findChildViewById(view, ViewIds6.title) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ViewIds6.title)}")
        val voiceMail: TextView = ViewFinder.findChildViewById(view, ViewIds6.voiceMail) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(ViewIds6.voiceMail)}")
        _binding = IncomingCallBottomDialogBinding.bind(view)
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

        // A missing bundle and a missing key both read as false.
        val isSendToVoicemail = arguments?.getBoolean(KEY_IS_SEND_TO_VOICEMAIL, false) ?: false
        val isAnswerWithDeskphone = arguments?.getBoolean(KEY_IS_ANSWER_WITH_DESKPHONE, false) ?: false
        val isAnswerWithAlternative = arguments?.getBoolean(KEY_IS_ANSWER_WITH_ALTERNATIVE, false) ?: false

        // Voicemail decides the title whenever it is shown, even if answer options are shown too;
        // with no option set, the title keeps its layout text.
        if (isSendToVoicemail) {
            updateLabels(true)

        } else if (isAnswerWithDeskphone || isAnswerWithAlternative) {
            updateLabels(false)
        }
        binding.voiceMail.visibility = if (isSendToVoicemail) View.VISIBLE else View.GONE

        binding.deskphone.visibility = if (isAnswerWithDeskphone) View.VISIBLE else View.GONE

        binding.alternativeNumber.visibility = if (isAnswerWithAlternative) View.VISIBLE else View.GONE

        // Each row notifies the listener, if one is set, and then closes the sheet.
        binding.voiceMail.setOnClickListener { listener?.onSendToVoicemailClick(); dismiss() }

        binding.deskphone.setOnClickListener { listener?.onAnswerWithDeskphoneClick(); dismiss() }

        binding.alternativeNumber.setOnClickListener { listener?.onAnswerWithAlternativeClick(); dismiss() }
    }

    companion object {
        private const val TAG: String = "IncomingCallBottomDialogFragment"
        private const val KEY_IS_SEND_TO_VOICEMAIL = "IS_SEND_TO_VOICEMAIL"
        private const val KEY_IS_ANSWER_WITH_DESKPHONE = "IS_ANSWER_WITH_DESKPHONE"
        private const val KEY_IS_ANSWER_WITH_ALTERNATIVE = "IS_ANSWER_WITH_ALTERNATIVE"
    }
}
