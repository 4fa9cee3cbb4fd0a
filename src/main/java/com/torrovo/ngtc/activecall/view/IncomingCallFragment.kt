/*
 * Shows who is calling, read once from the shared call manager's incomingCall, and wires up answer
 * and decline. onAttach must run before the shared view model is first read, since it sets the
 * factory. Answering hands the call id to the shared view model; declining ends the call through
 * the call manager and finishes the activity. While the view exists, each endIncomingCallEvent
 * emission also finishes the activity.
 */
package com.torrovo.ngtc.activecall.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.torrovo.circuit.daggercore.coreComponent
import com.torrovo.circuit.log.Log
import com.torrovo.ngtc.activecall.model.CallAction
import com.torrovo.ngtc.activecall.viewmodel.SharedCallViewModel
import unnamed.ActiveCallInjector
import unnamed.ActiveCallViewModelFactory2
import unnamed.BaseFragment
import unnamed.CallParameters
import unnamed.FragmentIncomingCallBinding
import unnamed.LayoutIds
import unnamed.SecondCallArgument

/**
 * The incoming call: who calls, and answer or decline. Answering opens the call screen for the
 * answered call (CallActivity's AnsweredCall), which answers it; declining ends it and closes the
 * call activity, as does the end of the ringing call.
 */
class IncomingCallFragment : BaseFragment() {

    lateinit var sharedCallFactory: SharedCallViewModel.Factory.AssistedFactory

    /**
     * Activity-scoped, so it is the view model the call activity already uses; NONE and empty
     * parameters take effect only if none exists yet.
     */
    private val sharedCallViewModel: SharedCallViewModel by activityViewModels {
        sharedCallFactory.create(CallAction.NONE, CallParameters("", false, "", null))
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; the ?. calls below do nothing while it is
     * null.
     */
    private var binding: FragmentIncomingCallBinding? = null

    /** The ringing call's id, from the arguments CallActivity gives. */
    private val callId: String by lazy { arguments?.getString("CALL_ID_KEY") ?: "" }

    /**
     * Computed once, on first read, by SecondCallArgument; here it is only logged.
     */
    val isSecondCall: Boolean by lazy(SecondCallArgument(this))

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Builds the shared injector component only if no fragment has done so yet.
        if (ActiveCallInjector.component == null) {
            ActiveCallInjector.component = ActiveCallViewModelFactory2(context.coreComponent)
        }
        val component = requireNotNull(ActiveCallInjector.component)
        sharedCallFactory = component.activeCallViewModel.get()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(LayoutIds.fragment_incoming_call, container, false)
        binding = FragmentIncomingCallBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.i(TAG, "onViewCreated: callId = \"$callId\", isSecondCall = $isSecondCall")
        val callManager = sharedCallViewModel.callManager
        // A null incoming call or peer leaves both the name and the number empty.
        val peerUser = callManager.incomingCall?.peerUser
        binding?.incomingCallName?.text = peerUser?.displayName ?: ""
        binding?.incomingCallNumber?.text = peerUser?.phoneNumber ?: ""
        binding?.answerCall?.setOnClickListener {
            Log.u(TAG, "answer")
            sharedCallViewModel.openAnsweredCallScreen(callId)
        }
        binding?.declineCall?.setOnClickListener {
            Log.u(TAG, "decline")
            // The activity finishes right after declining, without waiting for the end event.
            callManager.declineCall(callId)
            requireActivity().finish()
        }
        // A call that stops ringing (the caller gave up, or it was taken elsewhere) closes the screen.
        viewLifecycleOwner.lifecycleScope.launch {
            // Collected in the view lifecycle's scope, so collection stops with the view; every
            // emission finishes the activity, whatever its value.
            callManager.endIncomingCallEvent.collect { requireActivity().finish() }
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    companion object {
        private const val TAG = "IncomingCallFragment"
    }
}
