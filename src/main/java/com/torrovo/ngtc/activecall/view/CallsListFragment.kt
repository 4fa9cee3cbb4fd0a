package com.torrovo.ngtc.activecall.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.torrovo.circuit.daggercore.coreComponent
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.model.call.CallStateEnum
import com.torrovo.ngtc.activecall.model.CallAction
import com.torrovo.ngtc.activecall.viewmodel.SharedCallViewModel
import unnamed.ActiveCallInjector
import unnamed.ActiveCallViewModelFactory2
import unnamed.BaseFragment
import unnamed.CallParameters
import unnamed.FragmentCallsListBinding
import unnamed.LayoutIds

/**
 * The list of the user's current calls (more than two calls, or opened from the call
 * indicator): one row per call with its peer and state; a tap makes that call the current one and
 * shows it. The call screen stays open while the list is shown (CallManager.isCallListScreenOpen).
 */
class CallsListFragment : BaseFragment() {

    lateinit var sharedCallFactory: SharedCallViewModel.Factory.AssistedFactory

    private val sharedCallViewModel: SharedCallViewModel by activityViewModels {
        sharedCallFactory.create(CallAction.NONE, CallParameters("", false, "", null))
    }

    private var binding: FragmentCallsListBinding? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (ActiveCallInjector.component == null) {
            ActiveCallInjector.component = ActiveCallViewModelFactory2(context.coreComponent)
        }
        val component = requireNotNull(ActiveCallInjector.component)
        sharedCallFactory = component.activeCallViewModel.get()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(LayoutIds.fragment_calls_list, container, false)
        binding = FragmentCallsListBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val callManager = sharedCallViewModel.callManager
        callManager.isCallListScreenOpen = true
        val list = binding?.callsList ?: return
        list.removeAllViews()
        for (call in callManager.currentCalls) {
            val callId = call.callId ?: continue
            val row = TextView(requireContext())
            row.text = "${call.peerUser?.displayName ?: call.peerUser?.phoneNumber ?: ""} (${CallStateEnum.newInstance(call).name})"
            row.setOnClickListener {
                Log.u(TAG, "call $callId")
                callManager.currentCallId = callId
                sharedCallViewModel.openActiveCallScreen(callId)
            }
            list.addView(row)
        }
    }

    override fun onDestroyView() {
        sharedCallViewModel.callManager.isCallListScreenOpen = false
        binding = null
        super.onDestroyView()
    }

    companion object {
        private const val TAG = "CallsListFragment"
    }
}
