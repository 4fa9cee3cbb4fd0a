/*
 * Shows the telephony settings screen as a preference hierarchy and keeps it in step with an
 * activity-scoped TelephonySettingsVM. onAttach builds the view-model factory and starts the
 * loads. onCreatePreferences and onViewCreated then collect the isOsvUser, isMiv5000User and
 * isStandardUser flags, swapping in the matching preference XML, looking up the preference fields
 * again and attaching listener objects that receive this fragment. The view model sends UI changes
 * back through its events flow, which onViewCreated turns into visibility, checked state, titles
 * and summaries on those same nullable fields, or into dialogs and navigation. The OSV branch
 * wins, then MiV5000, then standard, because each later branch checks the current values of the
 * earlier flags.
 */
package com.torrovo.ngtc.settings.view

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import com.torrovo.circuit.daggercore.CoreComponent
import com.torrovo.circuit.daggercore.coreComponent
import com.torrovo.circuit.log.Log
import com.torrovo.ngtc.callrouting.CallRoutingType
import com.torrovo.ngtc.R
import com.torrovo.ngtc.settings.viewmodel.TelephonySettingsVM
import kotlinx.coroutines.launch
import unnamed.AlternativeOptionsClickListener
import unnamed.AlternativeSwitchChangeListener
import unnamed.BasePreferenceFragment
import unnamed.BusyOptionsClickListener
import unnamed.CallForwardingChangeListener
import unnamed.ComponentHolder
import unnamed.DefaultRouting5kClickListener
import unnamed.DefaultRoutingClickListener
import unnamed.Forwarding5kClickListener
import unnamed.ForwardingOptionsClickListener
import unnamed.ForwardingSwitchChangeListener
import unnamed.ResourceIds2 as ResourceIds
import unnamed.TelephonyCallRoutingClickListener
import unnamed.TelephonySettingsComponent
import unnamed.TelephonySettingsEvent
import unnamed.VoiceMailPreferenceListener

class TelephonySettingsFragment : BasePreferenceFragment() {
    /**
     * The factory comes from settingsComponent, so this delegate must not be read before onAttach
     * assigns it, or requireNotNull throws. Because it is activity-scoped, the instance outlives
     * this fragment and is shared by anything else that requests it from the same activity with
     * the same type.
     */
    val viewModel : TelephonySettingsVM by activityViewModels { requireNotNull(settingsComponent) }
    /**
     * Set only in the MiV5000 branch and never reset here. EnableCallRouting reads it to skip
     * defaultRouting?.isVisible = true for 5k users.
     */
    var use5kPreferences = false

    /**
     * Preference fields are nullable because each is looked up again whenever a user-type branch
     * replaces the preference screen. A key missing from the active XML leaves the field null, and
     * every ?. access on it then does nothing.
     */
    var defaultRouting : Preference? = null
    var defaultRoutingValue : Preference? = null

    var voiceMail : SwitchPreferenceCompat? = null
    var voiceMailValue : Preference? = null
    /**
     * Allowed voicemail durations in seconds. A VoiceMailDuration event with any other value, for
     * example 12, gets an empty summary.
     */
    val voiceMailDurations = listOf(5, 10, 15, 20, 25, 30)
    /**
     * Allowed routing delays in seconds. Unlike voicemail, 30 is not in this list, so a
     * DelayDuration of 30 shows an empty summary.
     */
    val delayDurations = listOf(5, 10, 15, 20, 25)

    var forwardingSwitch : SwitchPreferenceCompat? = null
    var alternativeNumberSwitch : SwitchPreferenceCompat? = null

    var forwardingOptions : Preference? = null
    var alternativeOptions : Preference? = null

    var busyOptions : Preference? = null

    /**
     * View-model factory taken from the shared TelephonySettingsComponent. It is set in onAttach
     * and read lazily by the viewModel delegate.
     */
    var settingsComponent: TelephonySettingsVM.Factory? = null

    /**
     * Wires the MiV5000 layout: loads its settings, shows forwarding options, hides incoming
     * routing and replaces the click listeners on both. It must run after forwardingOptions and
     * defaultRouting point at the 5k preferences, or the listeners land on stale or null
     * references.
     */
    fun setClickListenersFor5kUsers() {
        Log.i("TelephonySettingsFragment", "setClickListenersFor5kUsers")
        viewModel.loadMiv5000Settings()
        forwardingOptions?.isVisible = true
        defaultRouting?.isVisible = false
        forwardingOptions?.onPreferenceClickListener =
            Forwarding5kClickListener(
                this
            )
        defaultRouting?.onPreferenceClickListener =
            DefaultRouting5kClickListener(
                this
            )
    }

    /**
     * Standard-user wiring loads the general settings and attaches listeners to the
     * alternative-number, forwarding and incoming-routing preferences. Busy options get no
     * listener on this path; only the OSV branch in onViewCreated sets one.
     */
    fun setClickListeners() {
        viewModel.loadSettings()
        alternativeOptions?.onPreferenceClickListener =
            AlternativeOptionsClickListener(this)
        alternativeNumberSwitch?.onPreferenceChangeListener =
            AlternativeSwitchChangeListener(this)
        forwardingOptions?.onPreferenceClickListener =
            ForwardingOptionsClickListener(this)
        forwardingSwitch?.onPreferenceChangeListener =
            ForwardingSwitchChangeListener(this)
        defaultRouting?.onPreferenceClickListener =
            DefaultRoutingClickListener(this)
    }

    override fun onCreatePreferences(rootKey: String?) {
        // Inflates the base layout first. The collectors below may later replace the whole
        // hierarchy with a user-type-specific one, which is why the fields are looked up again
        // after each setPreferencesFromResource call.
        setPreferencesFromResource(R.xml.telephony_preferences, rootKey)

        forwardingOptions = findPreference("forwarding_options")
        forwardingSwitch = findPreference("forwarding_switch") as SwitchPreferenceCompat?

        lifecycleScope.launch {
            // Each flag is collected in its own coroutine tied to the fragment lifecycle, and a
            // branch runs again on every true emission.
            viewModel.isOsvUser.collect {
                if (it) {
                    // The OSV layout replaces the hierarchy, so all earlier references are stale
                    // and are fetched again from the new screen below.
                    setPreferencesFromResource(R.xml.telephony_osv_os4k_preferences, rootKey)
                    alternativeNumberSwitch = findPreference("alternative_number_switch") as SwitchPreferenceCompat?
                    alternativeOptions = findPreference("alternative_options")
                    voiceMail = findPreference("voice_mail") as SwitchPreferenceCompat?
                    voiceMailValue = findPreference("voice_mail_value")
                    forwardingOptions = findPreference("forwarding_options")
                    forwardingSwitch = findPreference("forwarding_switch") as SwitchPreferenceCompat?
                    defaultRouting = findPreference("default_routing")
                    // This key must exist in the OSV layout; requireNotNull throws
                    // IllegalArgumentException if it does not.
                    defaultRoutingValue = requireNotNull(findPreference("default_routing_value"))
                    busyOptions = findPreference("busy_options")
                    // Listeners are attached here as well as in onViewCreated because this branch
                    // may run after the view exists, when the assignments in onViewCreated
                    // targeted old or null references.
                    defaultRoutingValue?.onPreferenceClickListener =
                        TelephonyCallRoutingClickListener(this@TelephonySettingsFragment)
                    voiceMail?.onPreferenceChangeListener =
                        CallForwardingChangeListener(this@TelephonySettingsFragment)
                    voiceMailValue?.onPreferenceClickListener =
                        VoiceMailPreferenceListener(this@TelephonySettingsFragment)
                    // Seeds the busy summary from the current busy type. A null title leaves the
                    // summary as inflated.
                    viewModel.busyType.value.title?.let { title -> updateBusyOptionsSummary(title) }
                }
            }
        }

        lifecycleScope.launch {
            viewModel.isMiv5000User.collect {
                if (it) {
                    // The MiV5000 layout is applied only when the OSV flag is currently false.
                    if (!viewModel.isOsvUser.value) {
                        setPreferencesFromResource(R.xml.telephony_miv5000_preferences, rootKey)
                        use5kPreferences = true
                        // The 5k layout keeps its forwarding entry under a different key, so
                        // forwardingOptions is rebound to it.
                        forwardingOptions = findPreference("forwarding_5k")
                        defaultRouting = findPreference("default_routing")
                        setClickListenersFor5kUsers()
                    }
                }
            }
        }

        lifecycleScope.launch {
            viewModel.isStandardUser.collect {
                if (it) {
                    // Standard users get no extra layout: the preferences are looked up in the
                    // base XML, and only if neither OSV nor MiV5000 currently applies.
                    if (!viewModel.isOsvUser.value) {
                        if (!viewModel.isMiv5000User.value) {
                            alternativeNumberSwitch = findPreference("alternative_number_switch") as SwitchPreferenceCompat?
                            alternativeOptions = findPreference("alternative_options")
                            defaultRouting = findPreference("default_routing")
                            setClickListeners()
                        }
                    }
                }
            }
        }
    }

    /**
     * Update busy options summary based on busy type
     */
    fun updateBusyOptionsSummary(busyType: String) {
        // Maps the busy type name to a localized summary. For example, "SendToVM" shows the
        // voicemail text, while any unrecognised name shows the unexpected-error text.
        when (busyType) {
            "BusySignal" -> busyOptions?.summary = getString(ResourceIds.res_BusyHandling_BusySignal)
            "DefaultRouting" -> busyOptions?.summary = getString(ResourceIds.res_BusyHandling_DefaultRouting)
            "SendToAlternativeNumber" -> busyOptions?.summary = getString(ResourceIds.res_BusyHandling_AlternativeNumber)
            "SendToVM" -> busyOptions?.summary = getString(ResourceIds.res_BusyHandling_Voicemail)
            else -> busyOptions?.summary = getString(ResourceIds.res_UnexpectedError)
        }
    }

    /**
     * Update busy options state based on forwarding switch state and call routing type
     */
    fun updateBusyOptionsState() {
        // Busy options are hidden and disabled when forwarding is on, or for OSV users whose
        // routing is anything other than DEFAULT_ROUTING. For example, an OSV user with forwarding
        // off and routing OTHER still loses them, while a non-OSV user with forwarding off always
        // sees them.
        if ((forwardingSwitch?.isChecked == true) ||
            (viewModel.isOsvUser.value && viewModel.callRoutingType.value != CallRoutingType.DEFAULT_ROUTING)) {
            busyOptions?.isEnabled = false
            busyOptions?.isVisible = false
        } else {
            busyOptions?.isEnabled = true
            busyOptions?.isVisible = true
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The component is created once and kept in ComponentHolder, so later attaches reuse it
        // instead of building a new one from the core component.
        if (ComponentHolder.component == null) {
            val coreComponent: CoreComponent = context.coreComponent
            ComponentHolder.component = TelephonySettingsComponent(coreComponent)
        }
        // Must come before the first viewModel access below, because the delegate's factory reads
        // settingsComponent.
        settingsComponent = requireNotNull(ComponentHolder.component).createViewModelFactory()
        // These loads start before the preference screen exists. Their results reach the UI later
        // through the flags and events collected in onCreatePreferences and onViewCreated.
        viewModel.loadUserType()
        viewModel.loadVoiceMail()
        viewModel.loadCallForwarding()
        viewModel.loadAlternativeNumber()
        viewModel.loadCallRouting()
        viewModel.loadBusyHandling()
    }

    override fun onDestroy() {
        Log.i("TelephonySettingsFragment", "onDestroy")
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.i("TelephonySettingsFragment", "onViewCreated")

        super.onViewCreated(view, savedInstanceState)

        // These fields are non-null here only if a user-type branch has already found them.
        // Otherwise the calls are skipped, and the OSV branch attaches the same listeners itself.
        defaultRoutingValue?.onPreferenceClickListener =
            TelephonyCallRoutingClickListener(this)

        voiceMail?.onPreferenceChangeListener =
            CallForwardingChangeListener(
                this
            )
        voiceMailValue?.onPreferenceClickListener =
            VoiceMailPreferenceListener(
                this
            )

        // Forwarding options stay hidden for non-OSV users until the MiV5000 wiring or an
        // EnableCallForwarding event shows them.
        if (!viewModel.isOsvUser.value) {
            forwardingOptions?.isVisible = false
        }

        alternativeNumberSwitch?.isVisible = true

        // Set up event observer to handle events from viewModel.events flow
        viewLifecycleOwner.lifecycleScope.launch {
            // Collected in the view lifecycle scope, so collection stops when the view is
            // destroyed and starts again with the next onViewCreated.
            viewModel.events.collect { event ->
                when (event) {
                    is TelephonySettingsEvent.ShowError -> {
                        Toast.makeText(requireContext(), event.messageResId, Toast.LENGTH_LONG).show()
                    }
                    is TelephonySettingsEvent.DisableCallForwarding -> {
                        Log.i("TelephonySettingsFragment", "disableCallForwarding")
                        forwardingOptions?.isVisible = false
                        forwardingOptions?.isEnabled = false
                        forwardingOptions?.title = getString(ResourceIds.res_CallForwardingNumberSettingsTitle)
                        forwardingOptions?.summary = getString(ResourceIds.res_NoEntry)
                        forwardingSwitch?.isChecked = false
                        // Busy options come back only when the routing summary equals the plain
                        // default-routing text. A summary with an extra line appended by
                        // EnableCallRouting does not match, so busy options keep their current
                        // state.
                        if (defaultRouting?.summary == getString(ResourceIds.res_IncomingCallRoutingDefaultRouting)) {
                            busyOptions?.isEnabled = true
                            busyOptions?.isVisible = true
                        }
                    }
                    is TelephonySettingsEvent.EnableCallForwarding -> {
                        forwardingOptions?.isVisible = true
                        forwardingOptions?.isEnabled = true
                        forwardingOptions?.title = getString(ResourceIds.res_CallForwardingNumberSettingsTitle)
                        // A null or empty number shows the no-entry text rather than a blank
                        // summary.
                        if (event.number.isNullOrEmpty()) {
                            forwardingOptions?.summary = getString(ResourceIds.res_NoEntry)
                        } else {
                            forwardingOptions?.summary = event.number
                        }
                        forwardingSwitch?.isChecked = true
                        busyOptions?.isEnabled = false
                        busyOptions?.isVisible = false
                    }
                    is TelephonySettingsEvent.EnableVoiceMailOptions -> {
                        voiceMail?.isVisible = true
                        voiceMail?.isEnabled = true
                        voiceMail?.isChecked = true
                        voiceMailValue?.isVisible = true
                        voiceMailValue?.isEnabled = true
                    }
                    is TelephonySettingsEvent.EnableVoiceMailCallForwarding -> {
                        Log.i("TelephonySettingsFragment", "enableVoiceMailCallForwarding")
                        // Unlike EnableCallForwarding, this hides and disables the number entry
                        // and leaves busy options untouched.
                        forwardingSwitch?.isChecked = true
                        forwardingOptions?.isVisible = false
                        forwardingOptions?.isEnabled = false
                    }
                    is TelephonySettingsEvent.ShowCallForwardingDialog -> {
                        val newFragment = CallForwardingOptionsDialog()
                        // Dialogs are shown on the activity's fragment manager with no tag.
                        newFragment.show(requireActivity().supportFragmentManager, null)
                    }
                    is TelephonySettingsEvent.DisableVoiceMailOptions -> {
                        voiceMail?.isVisible = true
                        voiceMail?.isEnabled = true
                        voiceMail?.isChecked = false
                        voiceMailValue?.isVisible = true
                        voiceMailValue?.isEnabled = false
                    }
                    is TelephonySettingsEvent.ShowTimerSecondsDialog -> {
                        val newFragment = TimerSecondsOptionsDialog()
                        newFragment.show(requireActivity().supportFragmentManager, null)
                    }
                    is TelephonySettingsEvent.VoiceMailDuration -> {
                        val duration = event.seconds
                        voiceMailValue?.isEnabled = true
                        // The summary is filled only for values in voiceMailDurations, but the
                        // preference is enabled either way.
                        voiceMailValue?.summary = if (voiceMailDurations.contains(duration))
                            getString(ResourceIds.res_Duration_Seconds, duration.toString()) else ""
                    }
                    is TelephonySettingsEvent.DelayDuration -> {
                        val duration = event.seconds
                        // The routing value preference doubles as the delay entry, so its title is
                        // set to the delay text on each event.
                        defaultRoutingValue?.title = getString(ResourceIds.res_Delay)
                        defaultRoutingValue?.summary = if (delayDurations.contains(duration))
                            getString(ResourceIds.res_Duration_Seconds, duration.toString()) else ""
                    }
                    is TelephonySettingsEvent.ResetForwardingNumber -> {
                        forwardingOptions?.isEnabled = true
                        // A null summary clears the shown number while keeping the entry enabled.
                        forwardingOptions?.summary = null
                    }
                    is TelephonySettingsEvent.ClearAlternativeNumber -> {
                        alternativeOptions?.isVisible = false
                        alternativeOptions?.summary = ""
                        alternativeOptions?.title = ""
                        alternativeNumberSwitch?.isChecked = false
                        // The routing delay entry is hidden together with the alternative number.
                        defaultRoutingValue?.isVisible = false
                    }
                    is TelephonySettingsEvent.ShowAlternativeNumber -> {
                        val altNumber = event.number
                        alternativeOptions?.isVisible = true
                        alternativeOptions?.title = getString(ResourceIds.res_AlternativeNumber)
                        alternativeOptions?.summary = altNumber
                        alternativeNumberSwitch?.isChecked = true
                        // The delay entry appears only if incoming routing itself is visible and
                        // the routing type is DEFAULT_ROUTING.
                        defaultRoutingValue?.isVisible = defaultRouting?.isVisible == true && viewModel.callRoutingType.value == CallRoutingType.DEFAULT_ROUTING
                    }
                    is TelephonySettingsEvent.ShowAlternativeNumberDialog -> {
                        val newFragment = AlternativeNumberOptionsDialog()
                        newFragment.show(requireActivity().supportFragmentManager, null)
                    }
                    is TelephonySettingsEvent.ClearIncomingRouting -> {
                        defaultRouting?.isVisible = false
                        defaultRoutingValue?.isVisible = false
                        defaultRouting?.summary = ""
                        defaultRouting?.title = ""
                    }
                    is TelephonySettingsEvent.EnableCallRouting -> {
                        Log.i("TelephonySettingsFragment", "enableCallRouting")
                        val typeResId = event.typeResId
                        val extraStringId = event.extraStringId
                        val extraStringArg = event.extraStringArg
                        // extraStringId is treated as a string resource name and resolved at
                        // runtime. A null id, or a name with no matching string in this package,
                        // yields 0, and the summary then shows only the type text.
                        val resId = if (extraStringId != null) {
                            val stringId = "$extraStringId"
                            resources.getIdentifier(stringId, "string", context?.packageName)
                        } else 0
                        defaultRouting?.title = getString(ResourceIds.res_IncomingCallRoutingSettingsTitle)
                        // Incoming routing stays hidden for MiV5000 users, where
                        // setClickListenersFor5kUsers hid it.
                        if (!use5kPreferences) {
                            defaultRouting?.isVisible = true
                        }
                        if (resId == 0) {
                            defaultRouting?.summary = getString(typeResId)
                        } else {
                            // The summary is the type text, a newline, then the extra string
                            // formatted with extraStringArg, or with an empty string when the
                            // argument is null.
                            defaultRouting?.summary = getString(typeResId) + "\n" + getString(resId, extraStringArg ?: "")
                        }
                        // Delay visibility is recalculated only while the alternative-number
                        // switch is on; otherwise it keeps whatever state it had.
                        if (alternativeNumberSwitch?.isChecked == true) {
                            defaultRoutingValue?.isVisible = typeResId == ResourceIds.res_IncomingCallRoutingDefaultRouting
                        }
                        // For OTHER routing the summary is rebuilt as the type text, a space and
                        // the raw argument, replacing any resolved extra line set above.
                        if (viewModel.callRoutingType.value == CallRoutingType.OTHER) {
                            defaultRouting?.summary = getString(typeResId) + " " + (extraStringArg ?: "")
                        }
                        // Update busy options state based on forwarding and call routing
                        updateBusyOptionsState()
                    }
                    is TelephonySettingsEvent.ShowCallRoutingDialog -> {
                        val newFragment = CallRoutingOptionsDialog()
                        newFragment.show(requireActivity().supportFragmentManager, null)
                    }
                    is TelephonySettingsEvent.NavigateBack -> {
                        // skipNavigateBack suppresses exactly one NavigateBack event and is then
                        // reset, so the next one navigates up.
                        if (!viewModel.skipNavigateBack) {
                            findNavController().navigateUp()
                        } else {
                            viewModel.skipNavigateBack = false
                        }
                    }
                    is TelephonySettingsEvent.ShowBusyHandlingDialog -> {
                        val newFragment = BusyHandlingOptionsDialog()
                        newFragment.show(requireActivity().supportFragmentManager, null)
                    }
                    is TelephonySettingsEvent.BusyTypeChanged -> {
                        updateBusyOptionsSummary(event.busyType)
                    }
                    is TelephonySettingsEvent.BusyTypeSelected -> {
                        updateBusyOptionsSummary(event.busyType)
                    }
                    else -> Unit
                }
            }
        }

        // Started after the event collector is launched, and started again on every new view.
        viewModel.startCallForwardingUpdates()
        viewModel.startCallRoutingUpdates()
        viewModel.startAlternativeNumberUpdates()
        
        lifecycleScope.launch {
            viewModel.isOsvUser.collect {
                if (it) {
                    // Voicemail availability is read once per OSV emission; a later change of
                    // isVoiceMailAvailable is not observed here.
                    if (viewModel.isVoiceMailAvailable.value) {
                        voiceMail?.isVisible = true
                    } else {
                        voiceMail?.isVisible = false
                        voiceMail?.isEnabled = false
                        voiceMailValue?.isVisible = false
                        voiceMailValue?.isEnabled = false
                    }

                    forwardingSwitch?.isVisible = true
                    forwardingOptions?.isVisible = true

                    // OSV users reload the general settings too, and this is the only branch that
                    // attaches a listener to busy options.
                    viewModel.loadSettings()

                    alternativeOptions?.onPreferenceClickListener =
                        AlternativeOptionsClickListener(
                            this@TelephonySettingsFragment
                        )
                    alternativeNumberSwitch?.onPreferenceChangeListener =
                        AlternativeSwitchChangeListener(
                            this@TelephonySettingsFragment
                        )
                    busyOptions?.onPreferenceClickListener =
                        BusyOptionsClickListener(
                            this@TelephonySettingsFragment
                        )
                    forwardingOptions?.onPreferenceClickListener =
                        ForwardingOptionsClickListener(
                            this@TelephonySettingsFragment
                        )
                    forwardingSwitch?.onPreferenceChangeListener =
                        ForwardingSwitchChangeListener(
                            this@TelephonySettingsFragment
                        )
                    defaultRouting?.onPreferenceClickListener =
                        DefaultRoutingClickListener(
                            this@TelephonySettingsFragment
                        )
                }
            }
        }

        lifecycleScope.launch {
            viewModel.isMiv5000User.collect {
                if (it) {
                    if (!viewModel.isOsvUser.value) {
                        // Only forwardingOptions is rebound here; defaultRouting keeps the
                        // reference set when the 5k layout was inflated.
                        forwardingOptions = findPreference("forwarding_5k")
                        setClickListenersFor5kUsers()
                    }
                }
            }
        }

        lifecycleScope.launch {
            viewModel.isStandardUser.collect {
                if (it) {
                    if (!viewModel.isOsvUser.value) {
                        if (!viewModel.isMiv5000User.value) {
                            setClickListeners()
                        }
                    }
                }
            }
        }

        alternativeNumberSwitch?.isVisible = true

        // Set initial busy options state
        updateBusyOptionsState()
    }

}
