/*
 * Builds an alert dialog that tells the user which call forwarding is set and offers Cancel,
 * Disable and, when several forwardings are set, a Settings button. onAttach takes the settings
 * manager from the core component, builds the view model factory, and starts forwarding updates
 * and the settings load. onCreateDialog then writes the message from the immediate, no-answer and
 * busy forwarding states held by the settings manager. The forwardingActive flag picks between two
 * message families and is read at the moment the dialog is built.
 */
package com.torrovo.ngtc.settings.view

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.torrovo.circuit.daggercore.coreComponent
import com.torrovo.circuit.daggercore.providers.SettingsManager
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.model.settings.CallForwardingType
import com.torrovo.ngtc.settings.viewmodel.TelephonySettingsVM
import dagger.internal.Preconditions
import kotlinx.coroutines.launch
import unnamed.CallForwardingDisableListener
import unnamed.CancelClickListener
import unnamed.ResourceIds2
import unnamed.SettingsClickListener
import unnamed.ThemedDialogFragment
import unnamed.ValueProvider

class CallForwardingEnabledDialog : ThemedDialogFragment() {
    private val TAG = "CallForwardingEnabledDialog"

    /**
     * Chooses the message family in onCreateDialog. It is set by the collector launched there, and
     * being a public field, code outside this class can also set it.
     */
    @JvmField var forwardingActive = false

    /**
     * Must be assigned before viewModel is first read, because the activityViewModels delegate
     * calls this factory lazily on first access.
     */
    private lateinit var viewModelFactory: TelephonySettingsVM.Factory
    lateinit var settingsManager: SettingsManager
    /**
     * Scoped to the activity, so this factory is used only if the activity holds no instance yet.
     */
    private val viewModel by activityViewModels<TelephonySettingsVM> { viewModelFactory }

    /**
     * Counts the three forwarding states that are non-null. For example, immediate VM, no-answer
     * null and busy Busy gives 2, so the result is true.
     */
    private fun hasMultipleForwarding(): Boolean {
        var numActive = 0
        val forwardingStates = ArrayList<CallForwardingType?>()
        forwardingStates.add(settingsManager.callForwardingState.value)
        forwardingStates.add(settingsManager.noAnswerCallForwardingState.value)
        forwardingStates.add(settingsManager.busyCallForwardingState.value)

        for (item in forwardingStates) {
            if(item != null) numActive++
        }
        return numActive > 1
    }

    /**
     * The settings manager and factory are assigned first, because the view model calls at the end
     * read the lazy delegate that needs the factory.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The view model is built over the core component's settings, connectivity and dispatchers
        val coreComponent = context.coreComponent
        val manager = coreComponent.getSettingsManager()
        // Throws if the component returned null, so settingsManager is never left unset after
        // attach.
        Preconditions.checkNotNullFromComponent(manager)
        settingsManager = manager
        // The lambda defers building the view model until the factory asks for one, pulling its
        // other dependencies from the same core component.
        viewModelFactory = TelephonySettingsVM.Factory(ValueProvider {
            TelephonySettingsVM(manager, coreComponent.getTelephonyConnectivityManager(), coreComponent.getLocalUserProfileRepo(), coreComponent.getCoroutineDispatchers())
        })
        viewModel.startCallForwardingUpdates()
        viewModel.loadTelephonySettings()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Log.i(TAG,"onCreateDialog")
        // Keeps forwardingActive in step with the view model. The message below uses whatever
        // value the field holds when this line returns.
        lifecycleScope.launch { viewModel.telephonySettings.isAnyCallForwardingEnabled.collect { forwardingActive = it} }
        val builder = AlertDialog.Builder(activity)
        var messageText = ""
        // This branch looks only at immediate forwarding, and any other state leaves the message
        // empty.
        if(!forwardingActive) {
            when (settingsManager.callForwardingState.value) {
                CallForwardingType.Immediate -> {
                    messageText = getString(ResourceIds2.res_CallForwardingEnabled, settingsManager.callForwardingNumber.value)
                }
                CallForwardingType.VM -> {
                    messageText = getString(ResourceIds2.res_CallForwardingEnabledVoicemail)
                }
                else -> {}
            }
        } else {
            if (hasMultipleForwarding()) {
                messageText = getString(ResourceIds2.res_ForwardingTooltipMultipleMiV5000)
            } else {
                // Immediate Forward
                if (settingsManager.callForwardingState.value == CallForwardingType.VM) {
                    messageText = getString(
                        ResourceIds2.res_ForwardingMessageSingleMiV5000,
                        getString(ResourceIds2.res_Voicemail),
                        getString(ResourceIds2.res_ForwardingImmediateMiV5000)
                    )
                } else if (settingsManager.callForwardingState.value == CallForwardingType.Immediate) {
                    messageText = getString(
                        ResourceIds2.res_ForwardingMessageSingleMiV5000,
                        settingsManager.callForwardingNumber.value,
                        getString(ResourceIds2.res_ForwardingImmediateMiV5000)
                    )
                }
                // No Answer Forward
                else if (settingsManager.noAnswerCallForwardingState.value == CallForwardingType.VMNoAnswer) {
                    messageText = getString(
                        ResourceIds2.res_ForwardingMessageSingleMiV5000,
                        getString(ResourceIds2.res_Voicemail),
                        getString(ResourceIds2.res_ForwardingNoAnswerMiV5000)
                    )
                } else if (settingsManager.noAnswerCallForwardingState.value == CallForwardingType.NoAnswer) {
                    messageText = getString(
                        ResourceIds2.res_ForwardingMessageSingleMiV5000,
                        settingsManager.noAnswerCallForwardingNumber.value,
                        getString(ResourceIds2.res_ForwardingNoAnswerMiV5000)
                    )
                }
                // Busy Forward
                else if (settingsManager.busyCallForwardingState.value == CallForwardingType.VMBusy) {
                    messageText = getString(
                        ResourceIds2.res_ForwardingMessageSingleMiV5000,
                        getString(ResourceIds2.res_Voicemail),
                        getString(ResourceIds2.res_ForwardingBusyMiV5000)
                    )
                } else if (settingsManager.busyCallForwardingState.value == CallForwardingType.Busy) {
                    messageText = getString(
                        ResourceIds2.res_ForwardingMessageSingleMiV5000,
                        settingsManager.busyCallForwardingNumber.value,
                        getString(ResourceIds2.res_ForwardingBusyMiV5000)
                    )
                }
            }
        }
        builder.setMessage(messageText)
        builder.setNegativeButton(getString(ResourceIds2.res_Cancel), CancelClickListener())
        builder.setPositiveButton(
            getString(ResourceIds2.res_Disable),
            CallForwardingDisableListener(this)
        )
        // Uses the same condition as the multiple-forwarding message, so the Settings button
        // appears only with that text.
        if (forwardingActive && hasMultipleForwarding()) {
            builder.setNeutralButton(ResourceIds2.res_Settings, SettingsClickListener(this))
        }
        return builder.create()
    }

    /**
     * Only logs before the normal teardown.
     */
    override fun onDestroy() {
        Log.i(TAG, "onDestroy")
        super.onDestroy()
    }

}
