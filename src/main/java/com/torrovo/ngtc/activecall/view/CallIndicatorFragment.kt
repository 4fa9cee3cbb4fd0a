/*
 * Shows a compact call indicator bar with buttons to end, answer, hold, swap, pull and push a
 * call, and keeps it in step with a view model built per fragment. onAttach sets up the two
 * assisted factories, which the lazy view model delegates need before they are first read.
 * onViewCreated starts collectors on the view lifecycle scope that write into the nullable
 * binding, then sends button clicks back to the view model. The answer, pull, swap and end buttons
 * are each set by both the full indicator state and their own flag flow, so whichever emits last
 * decides their visibility. Pushing goes straight to the view model or through
 * CallMenuDialogFragment, whose listener callbacks arrive here.
 */
package com.torrovo.ngtc.activecall.view

import unnamed.ActiveCallViewModelFactory2
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.torrovo.circuit.daggercore.coreComponent
import com.torrovo.circuit.log.Log
import com.torrovo.ngtc.R
import com.torrovo.ngtc.activecall.model.CallAction
import com.torrovo.ngtc.activecall.viewmodel.CallIndicatorViewModel
import com.torrovo.ngtc.activecall.viewmodel.SharedCallViewModel
import com.torrovo.ngtc.callindicator.CallIndicatorType
import kotlinx.coroutines.launch
import unnamed.ActiveCallInjector
import unnamed.BaseFragment
import unnamed.CallIndicatorEvent
import unnamed.CallParameters
import unnamed.FragmentCallIndicatorBinding

/**
 * Tag used by every Log call in this file.
 */
private const val TAG = "CallIndicatorFragment"
/**
 * Bundle key written by Launcher.addTo and read by the lazy indicatorType.
 */
private const val ARG_CALL_INDICATOR_TYPE = "CALL_INDICATOR_TYPE_KEY"

class CallIndicatorFragment : BaseFragment(), CallMenuDialogFragment.Listener {

    /**
     * Assigned in onAttach; reading viewModel before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: CallIndicatorViewModel.Factory.AssistedFactory

    lateinit var sharedViewModelFactory: SharedCallViewModel.Factory.AssistedFactory

    /**
     * The factory asks viewModelFactory for a factory bound to indicatorType and delegates to it,
     * so the first access also resolves indicatorType from the arguments.
     */
    private val viewModel: CallIndicatorViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                viewModelFactory.create(indicatorType).create(modelClass)
        }
    }

    /**
     * Scoped to the activity, so other fragments of that activity share it; CallAction.NONE and
     * the fixed parameters are used only if the activity holds no instance yet.
     */
    private val sharedViewModel: SharedCallViewModel by activityViewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                sharedViewModelFactory.create(CallAction.NONE, CallParameters("", false, "", null)).create(modelClass)
        }
    }

    // Indicator type handed over in the fragment arguments
    private val indicatorType: CallIndicatorType by lazy {
        // Null when there are no arguments; Bundle.getInt gives 0 for a missing key.
        val value = arguments?.getInt(ARG_CALL_INDICATOR_TYPE)
        // Picks the first enum entry with a matching value; with no arguments the value is null,
        // nothing matches and NON_CALL_SCREEN is used.
        CallIndicatorType.values().firstOrNull { it.value == value }
            ?: CallIndicatorType.NON_CALL_SCREEN
    }

    /**
     * Non-null only from onCreateView until onDestroyView; every write goes through a safe call,
     * so updates that arrive outside that window are dropped.
     */
    private var binding: FragmentCallIndicatorBinding? = null

    override fun onDismissClick() {
        TODO("Not yet implemented")
    }

    override fun onPushToDeskClick() {
        // true targets the desk, matching the mapping used in updateVisibility.
        viewModel.pushCall(true)
    }

    override fun onPushToAlternativeNumberClick() {
        // false targets the alternative number.
        viewModel.pushCall(false)
    }

    /**
     * Sets up the single push button: with both targets a click opens the choice dialog, and with
     * one target it pushes directly. Example: (true, false) makes it visible, and a click calls
     * pushCall(true).
     */
    fun updateVisibility(isDeskVisible: Boolean, isAlternativeVisible: Boolean) {
        Log.i(TAG, "isDeskVisible: $isDeskVisible, isAlternativeVisible: $isAlternativeVisible")

        binding?.apply {
            pushCall.setVisibility(
                if (isDeskVisible || isAlternativeVisible) View.VISIBLE
                else View.GONE
            )

            if (isDeskVisible && isAlternativeVisible) {
                pushCall.setOnClickListener {
                    CallMenuDialogFragment.newInstance(isDeskVisible, isAlternativeVisible)
                        .show(childFragmentManager, null)
                }
            } else if (isDeskVisible) {
                pushCall.setOnClickListener { viewModel.pushCall(true) }
            } else if (isAlternativeVisible) {
                pushCall.setOnClickListener { viewModel.pushCall(false) }
            } else {
                // The button is already GONE from the line above; the listener set by an earlier
                // call stays attached.
                pushCall.visibility = View.GONE
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The component lives in ActiveCallInjector, is built once from the context's core
        // component and is reused on later attaches.
        if (ActiveCallInjector.component == null) {
            val coreComponent = context.coreComponent
            ActiveCallInjector.component = ActiveCallViewModelFactory2(coreComponent)
        }
        // Throws IllegalStateException if the holder is still null.
        val component = requireNotNull(ActiveCallInjector.component)
        sharedViewModelFactory = component.activeCallViewModel.get()
        viewModelFactory = component.activeCallSummaryViewModel.get()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without the container, so the root gets no layout params from it.
        return FragmentCallIndicatorBinding.inflate(inflater).apply {
            binding = this
        }.root
    }

    override fun onDestroyView() {
        Log.i(TAG, "onDestroyView")
        Log.i(TAG, "type of indicator that is destroyed: ${indicatorType.value}")
        // Cleared before super so that nothing writes to views that are being torn down.
        binding = null

        super.onDestroyView()

        // Called after the view is gone, so the view model is refreshed even when the indicator
        // disappears.
        viewModel.refreshCanDial()
    }

    override fun onResume() {
        // The screen refresh is requested before super.onResume runs.
        viewModel.updateScreen()

        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.i(TAG, "onViewCreated")

        super.onViewCreated(view, savedInstanceState)

        // Each launch is cancelled when the view lifecycle is destroyed; all of these collectors
        // run at the same time.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.callIndicatorVisibleFlow.collect { isActiveCall ->
                Log.i(TAG, "isCallIndicatorVisible: $isActiveCall")
                binding?.callIndicatorRoot?.setVisibility(if (isActiveCall) View.VISIBLE else View.GONE)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.callIndicatorState.collect() { state ->
                if (state != null) {
                    Log.d(TAG, "CallIndicatorState:" + state.toString())
                    binding?.callIndicatorView?.background =
                        context?.getDrawable(state.callIconShape)
                    binding?.callIndicatorTitle?.text = state.callName

                    // The timer and the text subtitle are shown in turn, never together.
                    binding?.callIndicatorSubtitleTimer?.visibility =
                        if (state.showMergeTimer) View.VISIBLE else View.GONE

                    binding?.callIndicatorSubtitle?.visibility =
                        if (!state.showMergeTimer) View.VISIBLE else View.GONE
                    binding?.callIndicatorSubtitle?.text = state.callText

                    binding?.swapCall?.visibility =
                        if (state.canSwap) View.VISIBLE else View.GONE

                    // A left icon appears only for conference calls; 0 means no drawable.
                    binding?.callIndicatorTitle?.setCompoundDrawablesWithIntrinsicBounds(
                        if (state.isConferenceCall) R.drawable.ic_merge_call_mini else 0,
                        0,
                        0,
                        0
                    )

                    // the hold button is hidden while swap is shown
                    if ((state.canSwap)&&(state.canHold||state.canRetrieve)) {
                        binding?.holdCall?.visibility = View.GONE
                    } else {
                        // Example: canSwap false and canHold true make hold visible; canSwap true
                        // with canHold true hides it.
                        binding?.holdCall?.visibility =
                            if (state.canHold || state.canRetrieve) View.VISIBLE else View.GONE
                    }

                    binding?.answerCall?.visibility =
                        if (state.canAnswer) View.VISIBLE else View.GONE

                    // Retrieve wins over hold; if neither is set, the hold button keeps its
                    // previous look.
                    if (state.canRetrieve) {
                        updateHoldState(true)
                    } else if (state.canHold) {
                        updateHoldState(false)
                    }

                    binding?.pullCall?.visibility =
                        if (state.canPull) View.VISIBLE else View.GONE

                    binding?.callTerminate?.visibility =
                        if (state.canEndCall) View.VISIBLE else View.GONE

                    // The push button is recomputed on every state, overwriting what the last
                    // PushCallEvent set.
                    updateVisibility(state.canPushToDesk, state.canPushToAlt)

                    if (state.showMergeTimer) {
                        // base is read against SystemClock.elapsedRealtime, so defaultCallTime
                        // must use that clock for the timer to show the right elapsed time.
                        binding?.callIndicatorSubtitleTimer?.base = state.defaultCallTime
                        binding?.callIndicatorSubtitleTimer?.start()
                    }
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // This flow and the state collector both set callTerminate; whichever emits last
            // decides.
            viewModel.endCallEnabledFlow.collect() { isEndCallEnable ->
                Log.d(TAG, "endCallButtonVisible:" + isEndCallEnable)
                binding?.callTerminate?.visibility =
                    if (isEndCallEnable) View.VISIBLE else View.GONE
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.answerEnabledFlow.collect() { isAnswerCallEnable ->
                binding?.answerCall?.visibility =
                    if (isAnswerCallEnable) View.VISIBLE else View.GONE
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.pullEnabledFlow.collect() { isPullCallEnabled ->
                binding?.pullCall?.visibility =
                    if (isPullCallEnabled) View.VISIBLE else View.GONE
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.swapEnabledFlow.collect() { isSwapCallEnabled ->
                binding?.swapCall?.visibility =
                    if (isSwapCallEnabled) View.VISIBLE else View.GONE
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // PushCallEvent reapplies the push button; OpenCallsListScreen is passed to the
            // activity-scoped view model; any other event is only logged.
            viewModel.pushCallEventsFlow.collect {
                when (it) {
                    is CallIndicatorEvent.PushCallEvent -> {
                        updateVisibility(it.isPushCallToDeskAvailable, it.isPushCallToAlternativeAvailable)
                    }
                    is CallIndicatorEvent.OpenCallsListScreen -> {
                        sharedViewModel.openCallsListScreen()
                    }
                    else -> {
                        Log.i(TAG, "Unknown command")
                    }

                }
            }

        }

        // These listeners are set once per view; the binding is set here because onCreateView has
        // already run.
        binding?.callTerminate?.setOnClickListener { viewModel.endCall() }

        binding?.answerCall?.setOnClickListener { viewModel.answerCall() }

        binding?.holdCall?.setOnClickListener { viewModel.toggleHold() }

        binding?.swapCall?.setOnClickListener { viewModel.swapCall() }

        binding?.pullCall?.setOnClickListener { viewModel.pullCall() }

        binding?.callIndicatorView?.setOnClickListener { viewModel.openActiveCall(requireActivity()) }
    }

    /**
     * Marks the button selected while the call is held and tints it text_color_primary, otherwise
     * white; it always enables the button.
     */
    fun updateHoldState(isHeld: Boolean) {
        binding?.holdCall?.apply {
            isSelected = isHeld
            isEnabled = true
            if (isHeld) this.setIconTintResource(R.color.text_color_primary)
            else this.setIconTintResource(R.color.white)
        }
    }

    object Launcher {

        /**
         * Adds a fresh indicator of type NON_CALL_SCREEN to the caller's child fragment manager;
         * allowStateLoss avoids an exception after state is saved, at the cost that this add may
         * be lost.
         */
        fun BaseFragment.addTo(@IdRes containerViewId: Int) {
            childFragmentManager.commit(allowStateLoss = true) {
                add(
                    containerViewId,
                    CallIndicatorFragment().apply {
                        arguments = bundleOf(
                            ARG_CALL_INDICATOR_TYPE to CallIndicatorType.NON_CALL_SCREEN.value
                        )
                    }
                )
            }
        }

    }
}
