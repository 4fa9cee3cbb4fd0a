/*
 * Shows the busy-call handling choice as a group of radio buttons inside an AlertDialog that has a
 * title and OK and Cancel buttons. onAttach must run before onCreateDialog, because it builds the
 * view-model factory from a settings component shared through ComponentHolder. onCreateDialog
 * inflates the layout, builds the binding by hand and applies the view model's current values. It
 * then collects both view-model flows so that the enabled states, the voicemail label and the
 * checked button follow later changes.
 */
package com.torrovo.ngtc.settings.view

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import com.torrovo.circuit.daggercore.CoreComponent
import com.torrovo.circuit.daggercore.coreComponent
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.model.settings.BusyType
import com.torrovo.ngtc.settings.viewmodel.TelephonySettingsVM

import kotlinx.coroutines.launch

import unnamed.BusyHandlingOptionsBinding
import unnamed.BusyHandlingOptionsData
import unnamed.CancelClickListener
import unnamed.ComponentHolder
import unnamed.LayoutResources3
import unnamed.OkClickListener
import unnamed.ResourceIds2
import unnamed.TelephonySettingsComponent
import unnamed.ThemedDialogFragment
import unnamed.ViewIds2
import androidx.viewbinding.ViewBindings

class BusyHandlingOptionsDialog : ThemedDialogFragment() {

    /**
     * Set in onAttach. The viewModel delegate reads it the first time viewModel is accessed, so it
     * must be set before then.
     */
    private lateinit var viewModelFactory: TelephonySettingsVM.Factory

    /**
     * Scoped to the host activity, so this dialog shares one instance with the other screens of
     * that activity.
     */
    val viewModel: TelephonySettingsVM by activityViewModels<TelephonySettingsVM> {
        viewModelFactory
    }

    private var _binding: BusyHandlingOptionsBinding? = null
    /**
     * Throws if read before onCreateDialog has built the binding or after onDestroy has cleared
     * it.
     */
    val binding: BusyHandlingOptionsBinding
        get() = requireNotNull(_binding)

    private var dialog: AlertDialog? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The settings component is created once and shared
        if (ComponentHolder.component == null) {
            val coreComponent: CoreComponent = context.coreComponent
            ComponentHolder.component = TelephonySettingsComponent(coreComponent)
        }
        // The check above guarantees that the component exists here.
        viewModelFactory = requireNotNull(ComponentHolder.component).createViewModelFactory()
    }

    override fun onDestroy() {
        Log.i(TAG, "onDestroy")
        super.onDestroy()
        // The binding is cleared after super.onDestroy. The collectors run in lifecycleScope,
        // which is cancelled on destroy, so they stop before they could read the cleared binding.
        _binding = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Log.i(TAG, "onCreateDialog")

        val builder = AlertDialog.Builder(activity)
        val inflater = LayoutInflater.from(requireContext())
        val view = inflater.inflate(LayoutResources3.fragment_busy_handling_options, null, false)

        // Every child view of the layout is required
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val alternativeNumber = ViewBindings.findChildViewById<View>(view, ViewIds2.alternative_number) as RadioButton?
            ?: missingView(ViewIds2.alternative_number)
        val busySignal = ViewBindings.findChildViewById<View>(view, ViewIds2.busy_signal) as RadioButton?
            ?: missingView(ViewIds2.busy_signal)
        val defaultRouting = ViewBindings.findChildViewById<View>(view, ViewIds2.default_routing) as RadioButton?
            ?: missingView(ViewIds2.default_routing)
        val group = ViewBindings.findChildViewById<View>(view, ViewIds2.group_busy_handling_options) as RadioGroup?
            ?: missingView(ViewIds2.group_busy_handling_options)
        // Only checked for presence; the view itself is not kept.
        ViewBindings.findChildViewById<View>(view, ViewIds2.layout_main) as LinearLayoutCompat?
            ?: missingView(ViewIds2.layout_main)
        val voicemail = ViewBindings.findChildViewById<View>(view, ViewIds2.voicemail) as RadioButton?
            ?: missingView(ViewIds2.voicemail)
        // The layout root must be a ScrollView, or this cast throws.
        _binding = BusyHandlingOptionsBinding(
            view as ScrollView, alternativeNumber, busySignal, defaultRouting, group, voicemail
        )

        builder.setTitle(ResourceIds2.res_BusyHandling)

        builder.setNegativeButton(
            getString(ResourceIds2.res_Cancel), CancelClickListener()
        )

        builder.setPositiveButton(
            getString(ResourceIds2.res_OK), OkClickListener(this)
        )
        builder.setView(binding.root)

        // Applies the current values before the dialog exists, so it opens already filled instead
        // of waiting for the first collected value.
        updateState(viewModel.busyHandlingOptionsData.value)
        updateBusyType(viewModel.busyType.value)

        dialog = builder.create()

        // The CREATED state keeps collection running while the dialog is stopped. Collection ends
        // only when the lifecycle is destroyed.
        lifecycleScope.launch {
            viewModel.busyHandlingOptionsData
                .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                .collect {
                    updateState(it)
                }
        }

        lifecycleScope.launch {
            viewModel.busyType
                .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                .collect {
                    updateBusyType(it)
                }
        }

        return requireNotNull(dialog)
    }

    private fun updateState(busyHandlingOptions: BusyHandlingOptionsData) {
        // Each data emission also reapplies the current busy type, so the checked button stays in
        // line with the enabled states.
        updateBusyType(viewModel.busyType.value)
        binding.defaultRouting.isEnabled = busyHandlingOptions.defaultRoutingAvailable
        binding.busySignal.isEnabled = busyHandlingOptions.isBusySignalAvailable
        binding.voicemail.isEnabled = busyHandlingOptions.isVoicemailAvailable

        // The label is rebuilt from the base string on every call, so repeated emissions do not
        // stack suffixes. For example, a base label A with a description that resolves to B
        // becomes "A (B)". If the description resolves to A itself, the label stays "A".
        var text = resources.getString(ResourceIds2.res_Voicemail)
        busyHandlingOptions.voiceMailDesc?.let {
            if (it.isNotEmpty()) {
                // The description is treated as a string resource name and looked up in the app's
                // own package. The lookup returns 0 when no resource has that name.
                val resId = resources.getIdentifier(
                    it,
                    "string",
                    context?.packageName
                )

                if (resId == 0) {
                    Log.w(TAG, "resource not found $it")
                } else {
                    // If reading the resource fails, the error is logged and the label keeps the
                    // base text.
                    try {
                        val resThem = resources.getString(resId)
                        if (resThem != text) {
                            text += " ($resThem)"
                        }
                    } catch (ex: Exception) {
                        Log.e(TAG, "erro rresource $it")
                    }
                }
            }
        }

        binding.voicemail.text = text


        binding.alternativeNumber.isEnabled = busyHandlingOptions.isAlternativeNumberAvailable
    }

    private fun updateBusyType(busyType: BusyType) {
        // Clearing the group first means that at most the one button picked below ends up checked.
        binding.group.clearCheck()

        when (busyType) {
            BusyType.DefaultRouting -> binding.defaultRouting.isChecked = true
            BusyType.BusySignal -> binding.busySignal.isChecked = true
            BusyType.SendToVM -> binding.voicemail.isChecked = true
            BusyType.SendToAlternativeNumber -> binding.alternativeNumber.isChecked = true
        }
    }

    companion object {
        private const val TAG = "BusyHandlingOptionsDialog"
    }
}
