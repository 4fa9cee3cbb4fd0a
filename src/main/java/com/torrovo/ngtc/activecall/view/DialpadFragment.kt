/*
 * Shows the in-call dialpad and keeps its typed digits in step with the call shared across the
 * activity. onAttach builds the injector component once and makes the view model factories from
 * it. onCreateView checks that the layout has its required views before binding. onViewCreated
 * then wires the key views, the hide button and two view-lifecycle collectors. One turns each
 * emitted key code into an edited digit, a DTMF tone and an updated shared number; the other shows
 * or hides the hang-up button. The binding lives only from onCreateView to onDestroyView.
 */
package com.torrovo.ngtc.activecall.view

import unnamed.ActiveCallViewModelFactory2
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.torrovo.circuit.daggercore.coreComponent
import com.torrovo.circuit.log.Log
import com.torrovo.ngtc.activecall.model.CallAction
import com.torrovo.ngtc.activecall.viewmodel.DialpadViewModel
import com.torrovo.ngtc.activecall.viewmodel.SharedCallViewModel
import com.torrovo.ngtc.ui.dialpad.DialPadKey
import com.torrovo.ngtc.ui.dialpad.DialPadKeysViewModel
import com.torrovo.ngtc.ui.dialpad.DigitsTextEditText
import kotlinx.coroutines.launch
import unnamed.ActiveCallInjector
import unnamed.BaseFragment
import unnamed.CallParameters
import unnamed.CallTerminateClickListener
import unnamed.DialKeyClickListener
import unnamed.FragmentCallDialpadBinding
import unnamed.NavigationClickListener
import unnamed.LayoutIds
import androidx.viewbinding.ViewBindings as ViewBindingUtils
import com.torrovo.ngtc.R.id as ViewIds6

class DialpadFragment : BaseFragment() {

    /**
     * Assigned in onAttach; the view model delegates read these factories lazily, so no view model
     * may be touched before onAttach has run.
     */
    lateinit var dialpadViewModelFactory: DialpadViewModel.Factory
    lateinit var dialPadKeysViewModelFactory: DialPadKeysViewModel.Factory
    lateinit var sharedCallFactory: SharedCallViewModel.Factory.AssistedFactory

    private val dialpadViewModel: DialpadViewModel by viewModels(factoryProducer = { dialpadViewModelFactory })
    internal val dialPadKeysViewModel: DialPadKeysViewModel by viewModels(factoryProducer = { dialPadKeysViewModelFactory })
    /**
     * Scoped to the activity, so callerPhoneNumber outlives this fragment; the create arguments
     * only matter when the activity holds no instance yet.
     */
    private val sharedCallViewModel: SharedCallViewModel by activityViewModels(factoryProducer = { sharedCallFactory.create(CallAction.NONE, CallParameters("", false, "", null)) })

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The component is created once and shared afterwards
        if (ActiveCallInjector.component == null) {
            val coreComponent = context.coreComponent
            ActiveCallInjector.component = ActiveCallViewModelFactory2(coreComponent)
        }
        // Throws IllegalArgumentException if the component is still null.
        val component = requireNotNull(ActiveCallInjector.component)
        dialpadViewModelFactory = DialpadViewModel.Factory(component.callHoldController)
        dialPadKeysViewModelFactory = DialPadKeysViewModel.Factory(component.callAnswerer)
        // The cast throws ClassCastException if the instance is of any other type.
        sharedCallFactory = component.activeCallViewModel.instance as SharedCallViewModel.Factory.AssistedFactory
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A null parent means the root's XML layout params are not resolved against a container
        // here.
        val view = inflater.inflate(LayoutIds.fragment_call_dialpad, null, false)
        // id holds the view looked up last, so a missing required view can be named in the exception
        var id = ViewIds6.bottomDivider
        val bottomDivider = ViewBindingUtils.findChildViewById<View>(view, id)
        if (bottomDivider != null) {
            id = ViewIds6.callTerminate
            val callTerminate = ViewBindingUtils.findChildViewById(view, id) as MaterialButton?
            if (callTerminate != null) {
                id = ViewIds6.dialpad
                val dialpad = ViewBindingUtils.findChildViewById<View>(view, id)
                if (dialpad != null) {
                    id = ViewIds6.dialpadDigits
                    val dialpadDigits = ViewBindingUtils.findChildViewById(view, id) as DigitsTextEditText?
                    if (dialpadDigits != null) {
                        id = ViewIds6.digitsContainer
                        if ((ViewBindingUtils.findChildViewById(view, id) as FrameLayout?) != null) {
                            // endGuideline is not required: its result is not checked and id is
                            // not moved to it, so its absence never reaches the exception.
                            ViewBindingUtils.findChildViewById(view, ViewIds6.endGuideline) as Guideline?
                            id = ViewIds6.hide
                            val hide = ViewBindingUtils.findChildViewById(view, id) as TextView?
                            if (hide != null) {
                                id = ViewIds6.topDivider
                                val topDivider = ViewBindingUtils.findChildViewById<View>(view, id)
                                if (topDivider != null) {
                                    binding = FragmentCallDialpadBinding.bind(view)
                                    return requireBinding.root
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still names the first required view that was missing; if dialpad is missing, the
        // lookup stops there and the message names dialpad.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        Log.i(TAG, "onDestroyView")
        // Cleared so requireBinding fails after the view is gone rather than reaching stale views.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.i(TAG, "onViewCreated")
        super.onViewCreated(view, savedInstanceState)

        // Each key code is used as a view id; codes with no matching DialPadKey are skipped by the
        // safe calls.
        dialPadKeysViewModel.keyCodeMap.keys.forEach { keyCode ->
            this.view?.findViewById<DialPadKey>(keyCode)?.setOnClickListener(DialKeyClickListener(this))
        }

        // The collector is cancelled when the view lifecycle ends, so it never runs against a
        // cleared binding.
        viewLifecycleOwner.lifecycleScope.launch {
            dialPadKeysViewModel.keyEventsFlow.collect { keyCode ->
                requireBinding.run {
                    // The digit goes into the field first, so the text copied to the shared view
                    // model already ends with the new key.
                    val keyEvent = KeyEvent(KeyEvent.ACTION_DOWN, keyCode)
                    dialpadDigits.onKeyDown(keyCode, keyEvent)
                    dialpadViewModel.sendDtmfTone(keyCode)
                    sharedCallViewModel.callerPhoneNumber = requireBinding.dialpadDigits.text.toString()
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Any emission rewires the listener when true and only hides the button when false.
            dialpadViewModel.canHangup.collect { canHangup ->
                if(canHangup) {
                    requireBinding.callTerminate.apply {
                        visibility = View.VISIBLE
                        setOnClickListener(CallTerminateClickListener(this@DialpadFragment))
                    }
                }
                else requireBinding.callTerminate.visibility = View.GONE
            }
        }

        requireBinding.hide.setOnClickListener(NavigationClickListener(this, 1))

        // Only on first creation does the field take the shared number; a restore skips this so
        // the number is not appended a second time.
        if(savedInstanceState == null) requireBinding.dialpadDigits.append(sharedCallViewModel.callerPhoneNumber)
    }

    internal val requireBinding
        get() = binding ?: throw IllegalArgumentException("Required value was null.")
    internal var binding: FragmentCallDialpadBinding? = null

    companion object {
        private const val TAG = "DialpadFragment"
    }
}
