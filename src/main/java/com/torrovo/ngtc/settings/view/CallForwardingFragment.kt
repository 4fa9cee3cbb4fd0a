/*
 * Shows a settings screen for three call-forwarding modes: at once, no answer and busy. Each mode
 * has a switch and an options row that shows the forwarding number. The fragment loads the
 * preference XML, looks up the six preferences by key and collects the shared view model's event
 * flow, turning each event into switch and row state. User input goes only to the view model, and
 * the listeners refuse the change, so the screen changes only when the view model emits a state
 * event. onAttach must run first, because it builds the factory that the view model delegate reads
 * on first access.
 */
package com.torrovo.ngtc.settings.view

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import com.torrovo.circuit.daggercore.CoreComponent
import com.torrovo.circuit.daggercore.coreComponent
import com.torrovo.circuit.sdk.model.settings.CallForwardingType
import com.torrovo.ngtc.R
import com.torrovo.ngtc.settings.viewmodel.CallForwardingViewModel
import unnamed.CallForwardingEvent as CallForwardingCommand
import unnamed.ComponentHolder
import unnamed.ResourceIds2 as StringResIds
import unnamed.TelephonySettingsComponent
import kotlinx.coroutines.launch

/**
 * This [PreferenceFragmentCompat] populates itself with configuration options for call-forwarding behaviors.
 *
 * This configuration options include:
 * - Toggling each call-forwarding mode (at once, no answer, or when busy).
 * - Customizing the call-forwarding number.
 */
class CallForwardingFragment : PreferenceFragmentCompat() {
    /**
     * Scoped to the host activity, so every fragment of that activity gets the same instance. The
     * delegate is lazy and reads viewModelFactory on first access, which happens in
     * onCreatePreferences after onAttach has set it.
     */
    private val viewModel: CallForwardingViewModel by activityViewModels { viewModelFactory }

    /**
     * Assigned in onAttach; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: CallForwardingViewModel.ViewModelFactory

    /**
     * All six preference fields are nullable because findPreference returns null for a key that is
     * not in the XML. Every use goes through ?., so a missing preference is skipped without an
     * error.
     */
    private var atOnceSwitch: SwitchPreferenceCompat? = null
    private var atOnceOptions: Preference? = null

    private var noAnswerSwitch: SwitchPreferenceCompat? = null
    private var noAnswerOptions: Preference? = null

    private var busySwitch: SwitchPreferenceCompat? = null
    private var busyOptions: Preference? = null

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        com.torrovo.circuit.log.Log.i(TAG, "onCreatePreferences")
        setPreferencesFromResource(R.xml.call_forwarding_preferences, rootKey)

        // Initialize the preferences to reference
        atOnceSwitch = findPreference(ID_AT_ONCE_SWITCH)
        atOnceOptions = findPreference(ID_AT_ONCE_OPTIONS)
        noAnswerSwitch = findPreference(ID_NO_ANSWER_SWITCH)
        noAnswerOptions = findPreference(ID_NO_ANSWER_OPTIONS)
        busySwitch = findPreference(ID_BUSY_SWITCH)
        busyOptions = findPreference(ID_BUSY_OPTIONS)

        // Observe the view model's command flow, handle the commands as they are emitted.
        lifecycleScope.launch {
            // collect suspends for as long as the fragment's lifecycleScope lives, which is until
            // the fragment is destroyed, not just its view. Events are handled in the order they
            // are emitted.
            viewModel.eventFlow.collect { command -> handleCommand(command) }
        }

        // bindListeners runs again from onViewCreated, so it runs twice per creation. Each run
        // sets the listeners again, replacing the earlier ones, and asks the view model for
        // another refresh.
        bindListeners()
    }

    /**
     * Executes whatever is in the [CallForwardingCommand] in the fragment's context.
     */
    private fun handleCommand(command: CallForwardingCommand) {
        com.torrovo.circuit.log.Log.d(TAG, "handleCommand: $command")
        // The *State events switch a mode off and hide its row. The *Number events switch it on
        // and show the number. VoiceMailState switches the at-once mode on with a voicemail
        // summary.
        when (command) {
            is CallForwardingCommand.ErrorEvent -> {
                Toast.makeText(requireContext(), command.error, Toast.LENGTH_LONG).show()
            }

            is CallForwardingCommand.OpenDialog -> {
                val dialog = CallForwardingGenericDialog()
                // Shown through the activity's fragment manager with a null tag, so the dialog is
                // not a child of this fragment.
                dialog.show(requireActivity().supportFragmentManager, null)
            }


            is CallForwardingCommand.VoiceMailState -> {
                com.torrovo.circuit.log.Log.i(TAG, "enableVoiceMailCallForwarding")
                // Only the at-once pair is touched here; the other two modes keep their current
                // state.
                atOnceOptions?.isEnabled = true
                atOnceOptions?.isVisible = true
                atOnceOptions?.title = getString(StringResIds.res_CallForwardingNumberSettingsTitle)
                atOnceOptions?.summary = getString(StringResIds.res_Voicemail)
                atOnceSwitch?.isChecked = true
            }

            is CallForwardingCommand.ImmediateState -> {
                com.torrovo.circuit.log.Log.i(TAG, "disableAtOnceCallForwarding")
                // Hiding and disabling the row when a mode is off means the number can only be
                // opened while that mode is on.
                atOnceOptions?.isEnabled = false
                atOnceOptions?.isVisible = false
                atOnceOptions?.title = getString(StringResIds.res_CallForwardingNumberSettingsTitle)
                atOnceOptions?.summary = getString(StringResIds.res_NoEntry)
                atOnceSwitch?.isChecked = false
            }

            is CallForwardingCommand.NoAnswerState -> {
                com.torrovo.circuit.log.Log.i(TAG, "disableNoAnswerCallForwarding")
                noAnswerOptions?.isEnabled = false
                noAnswerOptions?.isVisible = false
                noAnswerOptions?.title = getString(StringResIds.res_CallForwardingNumberSettingsTitle)
                noAnswerOptions?.summary = getString(StringResIds.res_NoEntry)
                noAnswerSwitch?.isChecked = false
            }

            is CallForwardingCommand.BusyState -> {
                com.torrovo.circuit.log.Log.i(TAG, "disableBusyCallForwarding")
                busyOptions?.isEnabled = false
                busyOptions?.isVisible = false
                busyOptions?.title = getString(StringResIds.res_CallForwardingNumberSettingsTitle)
                busyOptions?.summary = getString(StringResIds.res_NoEntry)
                busySwitch?.isChecked = false
            }

            is CallForwardingCommand.ImmediateNumber -> {
                com.torrovo.circuit.log.Log.i(TAG, "enableImmediateCallForwarding with number: ${command.number}")
                atOnceOptions?.isEnabled = true
                atOnceOptions?.isVisible = true
                atOnceOptions?.title = getString(StringResIds.res_CallForwardingNumberSettingsTitle)
                // A null or "" number shows the no-entry text, while "123" would be shown as the
                // summary unchanged.
                if (command.number.isNullOrEmpty()) {
                    atOnceOptions?.summary = getString(StringResIds.res_NoEntry)
                } else {
                    atOnceOptions?.summary = command.number
                }
                atOnceSwitch?.isChecked = true
            }

            is CallForwardingCommand.NoAnswerNumber -> {
                com.torrovo.circuit.log.Log.i(TAG, "enableNoAnswerCallForwarding with number: ${command.number}")
                // Unlike the at-once case, a null or empty number here shows the voicemail text
                // instead of the no-entry text.
                if (command.number.isNullOrEmpty()) {
                    noAnswerOptions?.summary = getString(StringResIds.res_Voicemail)
                } else {
                    noAnswerOptions?.summary = command.number
                }
                noAnswerOptions?.isEnabled = true
                noAnswerOptions?.isVisible = true
                noAnswerOptions?.title = getString(StringResIds.res_CallForwardingNumberSettingsTitle)
                noAnswerSwitch?.isChecked = true
            }

            is CallForwardingCommand.BusyNumber -> {
                com.torrovo.circuit.log.Log.i(TAG, "enableBusyCallForwarding with number: ${command.number}")
                // Same empty-number handling as the no-answer case: a missing number shows the
                // voicemail text.
                if (command.number.isNullOrEmpty()) {
                    busyOptions?.summary = getString(StringResIds.res_Voicemail)
                } else {
                    busyOptions?.summary = command.number
                }
                busyOptions?.isEnabled = true
                busyOptions?.isVisible = true
                busyOptions?.title = getString(StringResIds.res_CallForwardingNumberSettingsTitle)
                busySwitch?.isChecked = true            }
        }
    }

    /**
     * Asks the view model to refresh the call-forwarding state.
     */
    private fun initializeValues() {
        // Nothing is returned here; the refreshed state arrives later as events on eventFlow and
        // is applied by handleCommand.
        viewModel.updateCallForwarding()
    }

    /**
     * Assigns this fragment's logic methods to their respective views.
     *
     * The switch listeners return false; the checked state is set by the commands of the view model.
     */
    private fun bindListeners() {
        initializeValues()
        // newValue is Any?, so comparing it with true maps anything other than Boolean true to
        // false. Returning false rejects the change, so the switch does not flip until the view
        // model emits a matching Number or State event.
        atOnceSwitch?.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
            viewModel.toggleAtOnce(newValue == true)
            false
        }
        atOnceOptions?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            // The view model decides what follows the click; an OpenDialog event, for example, is
            // turned into the dialog by handleCommand.
            viewModel.selectCallForwardingType(CallForwardingType.Immediate)
            // This boolean is intended to indicate whether the click was handled or not
            false
        }
        // Same pattern as the at-once switch: the request is forwarded and the change is refused.
        noAnswerSwitch?.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
            viewModel.toggleNoAnswer(newValue == true)
            false
        }
        noAnswerOptions?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            viewModel.selectCallForwardingType(CallForwardingType.NoAnswer)
            false
        }
        // Same pattern again for the busy mode.
        busySwitch?.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
            viewModel.toggleBusy(newValue == true)
            false
        }
        busyOptions?.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            viewModel.selectCallForwardingType(CallForwardingType.Busy)
            false
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The component is built only once and kept in ComponentHolder, so later attaches reuse it
        // instead of creating a new one from the core component.
        if (ComponentHolder.component == null) {
            val coreComponent: CoreComponent = context.coreComponent
            ComponentHolder.component = TelephonySettingsComponent(coreComponent)
        }
        // Throws IllegalArgumentException if the holder is still null at this point.
        val component = requireNotNull(ComponentHolder.component)
        viewModelFactory = CallForwardingViewModel.ViewModelFactory(component.telephonyOptionsFactory)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        com.torrovo.circuit.log.Log.i(TAG, "onViewCreated")
        super.onViewCreated(view, savedInstanceState)
        // This repeats the call made in onCreatePreferences.
        bindListeners()
    }

    companion object {
        private const val TAG = "CallForwardingFragment"

        /**
         * These keys must match the preference keys in call_forwarding_preferences, or
         * findPreference returns null and that control stays inert.
         */
        private const val ID_AT_ONCE_SWITCH = "at_once_switch"
        private const val ID_AT_ONCE_OPTIONS = "at_once_options"

        private const val ID_NO_ANSWER_SWITCH = "no_answer_switch"
        private const val ID_NO_ANSWER_OPTIONS = "no_answer_options"

        private const val ID_BUSY_SWITCH = "busy_switch"
        private const val ID_BUSY_OPTIONS = "busy_options"
    }
}
