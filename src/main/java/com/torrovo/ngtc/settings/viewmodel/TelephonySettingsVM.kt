/*
 * Holds the telephony settings screen's state and actions on top of SettingsManager. Most flows
 * come straight from the manager, a few are derived with stateIn in the view model's own scope,
 * and the screen's clicks either write to the manager or emit on events for the screen to act on.
 * The telephony state and error collectors start with the view model; the others start only when
 * the screen calls a start* or load* method. The user type flags set by loadUserType decide which
 * parts apply, and the dialogs report back by positions in the option lists kept here.
 */
package com.torrovo.ngtc.settings.viewmodel

import androidx.lifecycle.ViewModelProvider
import com.torrovo.circuit.daggercore.providers.LocalUserProfileRepository
import com.torrovo.circuit.daggercore.providers.SettingsManager
import com.torrovo.circuit.daggercore.providers.TelephonyConnectivityManager
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.model.settings.BusyType
import com.torrovo.circuit.sdk.model.settings.CallForwardingType
import com.torrovo.circuit.sdk.model.user.User
import com.torrovo.ngtc.callrouting.CallRoutingType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.BaseViewModel
import unnamed.CallRoutingOptionsData
import unnamed.ProviderHolder
import unnamed.ResourceIds2
import unnamed.TelephonySettingsEvent
import unnamed.ValueProvider

/**
 * The telephony settings screen's state: call forwarding, voicemail, the alternative number, incoming
 * call routing and busy handling, as the settings manager holds them. Each part is followed by one of
 * the collect* functions beside this file, which turn the settings' changes into [events].
 */
class TelephonySettingsVM(
    val telephonySettings: SettingsManager,
    val registrationManager: TelephonyConnectivityManager,
    val localUserProfileRepository: LocalUserProfileRepository,
    appDispatchers: AppDispatchers
) : BaseViewModel(appDispatchers) {

    /**
     * With no buffer, emit suspends until every collector has taken the event; events sent while
     * nobody collects are lost.
     */
    val events = MutableSharedFlow<TelephonySettingsEvent>()

    /**
     * Set once the alternative number has been given or cleared.
     */
    var alternativeNumberEdited = false

    /**
     * The forwarding numbers seen so far, each once, in the order they came.
     */
    val savedCallForwardingNumbers = ArrayList<String>()

    /**
     * Alternative numbers used before, counted by selectedAlternativeNumberIndex after the
     * typed-number slot.
     */
    val previousAlternativeNumbers = ArrayList<String>()

    val voiceMailATCEnabled: StateFlow<Boolean> = telephonySettings.selectedVoicemailATCOption

    /**
     * True while the server offers any incoming call routing option.
     */
    val callRoutingAllowed: StateFlow<Boolean> = telephonySettings.callRoutingOptionsData
        .map { isAnyRoutingOffered(it) }
        .stateIn(this, SharingStarted.Eagerly, isAnyRoutingOffered(telephonySettings.callRoutingOptionsData.value))

    /**
     * These two run from creation; every other collector waits for a start* or load* call.
     */
    init {
        launch { collectTelephonyState() }
        launch { collectErrorEvents() }
    }

    /**
     * Each call launches another pair of collectors beside any already running.
     */
    fun startCallForwardingUpdates() {
        launch { collectCallForwardingState() }
        launch { collectCallForwardingNumber() }
    }

    fun startCallRoutingUpdates() {
        launch { collectCallRoutingState() }
        launch { collectDefaultCallRoutingTimeState() }
    }

    fun startAlternativeNumberUpdates() {
        launch { collectAlternativeNumber() }
        launch { collectPreviousAlternativeNumbers() }
    }

    fun loadVoiceMail() {
        launch { collectVoiceMailATC() }
        launch { collectVoiceMailATCTimeOption() }
    }

    fun loadBusyHandling() {
        launch { collectBusyHandlingOptionsSummary() }
    }

    /**
     * The telephony settings beside forwarding: routing, the alternative number, voicemail and
     * busy handling.
     */
    fun loadTelephonySettings() {
        startCallRoutingUpdates()
        startAlternativeNumberUpdates()
        loadVoiceMail()
        loadBusyHandling()
    }

    /**
     * Forwarding to voicemail is the voicemail switch; no forwarding at all turns the forwarding
     * switch off. Routing is looked at again after every change.
     */
    internal suspend fun handleCallForwarding(type: CallForwardingType?) {
        // For example: null emits DisableCallForwarding and then passes false to handleVoiceMail;
        // VM emits nothing here and passes true; Immediate passes false.
        if (type == null) events.emit(TelephonySettingsEvent.DisableCallForwarding)
        handleVoiceMail(type == CallForwardingType.VM)
        // Routing is recomputed from the cached options, since only forwarding changed.
        updateCallRouting(false)
    }

    /**
     * Routing is shown with the selected option while it is enabled, and cleared otherwise.
     */
    internal suspend fun setCallRoutingEnabled(enabled: Boolean) {
        Log.i(TAG, "setCallRoutingEnabled: $enabled")
        if (enabled) {
            // The selected type picks both the label and, for two types, the number.
            val type = telephonySettings.selectedRoutingOption.value
            // The label of the routing goes with the number calls go to, where the routing has one
            // (the screen shows it after the label of other routing); no second line is named.
            val number = when (type) {
                CallRoutingType.ALTERNATIVE_NUMBER -> telephonySettings.alternativeNumber.value
                CallRoutingType.OTHER -> telephonySettings.callRoutingOtherNumber.value
                else -> null
            }
            // routingTitles must hold every type that can be selected, or getValue throws.
            events.emit(TelephonySettingsEvent.EnableCallRouting(routingTitles.getValue(type), null, number))
        } else {
            events.emit(TelephonySettingsEvent.ClearIncomingRouting)
        }
    }

    /**
     * Asks the server for its routing options again first when [reloadOptions] is set.
     */
    suspend fun updateCallRouting(reloadOptions: Boolean) {
        if (reloadOptions) telephonySettings.updateCallRoutingOptions()
        // Routing is shown unless it is offered and some forwarding is on. For example, offered
        // with forwarding on gives false and ClearIncomingRouting, while offered with forwarding
        // off gives true.
        setCallRoutingEnabled(!callRoutingAllowed.value || !telephonySettings.isAnyCallForwardingEnabled.value)
    }

    // --- What the telephony settings screen and its option dialogs read and call. ---

    /** OSV and OpenScape 4000 users have the full screen: forwarding, voicemail, routing, busy handling. */
    val isOsvUser = MutableStateFlow(false)

    /** MiVoice 5000 users forward and route calls on their own screen. */
    val isMiv5000User = MutableStateFlow(false)

    /** Every other user, once the local user is known. */
    val isStandardUser = MutableStateFlow(false)

    /** Voicemail can be chosen while the user has a voicemail number. */
    val isVoiceMailAvailable = MutableStateFlow(false)

    /** True while the user's voicemail is switched off. */
    val voiceMailDisabled: StateFlow<Boolean> = voiceMailATCEnabled.map { !it }
        .stateIn(this, SharingStarted.Eagerly, !voiceMailATCEnabled.value)

    /** Set to swallow the next NavigateBack. */
    var skipNavigateBack = false

    /**
     * These are the manager's own flow objects, not copies, so the dialogs read its current
     * values.
     */
    val busyType: StateFlow<BusyType> = telephonySettings.selectedBusyHandlingOption
    val busyHandlingOptionsData = telephonySettings.busyHandlingOptionsData
    val callRoutingType: StateFlow<CallRoutingType> = telephonySettings.selectedRoutingOption
    val callRoutingOptionsState = telephonySettings.callRoutingOptionsData

    /** Nothing in the app enrols the user in anything that takes the alternative number's routing, so this stays false. */
    val enrolledFlow: StateFlow<Boolean> = MutableStateFlow(false)

    /** The forwarding target chosen in the forwarding options dialog. */
    var forwardingValue: String? = null

    /** The alternative number chosen in its dialog. */
    var pendingAlternativeNumber: String? = null

    /** The number texts the routing dialog last confirmed. */
    private var otherNumber: String? = null
    private var deskPhoneNumber: String? = null

    /**
     * Picks the list used by the shared timer dialog; callVoiceMailOptions and
     * onCallRoutingOptionsClicked set it before asking for the dialog.
     */
    enum class TimerType { VOICEMAIL_TIMER, DELAY_TIMER }

    /** Which timer the timer dialog sets: the voicemail's answer time or the routing's delay. */
    var timerType = TimerType.VOICEMAIL_TIMER
    /**
     * Option lists in seconds; a position from the timer dialog indexes into one of them.
     */
    val voicemailTimerSeconds = listOf(5, 10, 15, 20, 25, 30)
    val delayTimerSeconds = listOf(5, 10, 15, 20, 25)
    /**
     * A stored time not in the list gives -1, which coerceAtLeast turns into the first option. For
     * example, 17 selects position 0 (5 s), while 20 selects position 3.
     */
    val voicemailTimerPosition: Int get() = voicemailTimerSeconds.indexOf(telephonySettings.voiceMailATCTime.value).coerceAtLeast(0)
    /**
     * The same for the delay list: 25 selects position 4, and a missing value selects 0.
     */
    val delayTimerPosition: Int get() = delayTimerSeconds.indexOf(telephonySettings.callRoutingTime.value).coerceAtLeast(0)

    /**
     * The forwarding dialog's options are voicemail (while offered), a typed number and the numbers
     * used before; the one checked first is the current forwarding.
     */
    val selectedForwardingIndex: Int get() {
        // Voicemail takes slot 0 only while it is enabled and available; the typed-number slot
        // comes next.
        val voicemailShown = !voiceMailDisabled.value && isVoiceMailAvailable.value
        val offset = if (voicemailShown) 1 else 0
        return when (telephonySettings.callForwardingState.value) {
            CallForwardingType.VM -> 0
            // With voicemail shown, forwarding to the saved number at index 2 gives 1 + 1 + 2 = 4;
            // a number not among the saved ones selects the typed-number slot, 1.
            CallForwardingType.Immediate -> savedCallForwardingNumbers.indexOf(telephonySettings.callForwardingNumber.value)
                .let { if (it < 0) offset else offset + 1 + it }
            else -> offset
        }
    }

    /** The alternative number dialog's options are a typed number, then the numbers used before. */
    val selectedAlternativeNumberIndex: Int get() =
        previousAlternativeNumbers.indexOf(telephonySettings.alternativeNumber.value) + 1

    /**
     * The user known so far decides at once, so that the screen builds its items for that user;
     * the user read again from the server follows.
     */
    fun loadUserType() {
        // The cached user sets the flags synchronously. The launched block then overwrites them
        // with the server's user, and finally isVoiceMailAvailable with the voicemail number
        // lookup, whose answer wins.
        setUserType(localUserProfileRepository.getCachedLocalUser())
        launch {
            setUserType(localUserProfileRepository.getLocalUser())
            // An empty or missing number makes voicemail unavailable, even if the user's vm fields
            // said otherwise.
            isVoiceMailAvailable.value = localUserProfileRepository.getVoicemailNumber(false).orEmpty().isNotEmpty()
        }
    }

    private fun setUserType(user: User?) {
        // A null user leaves the flags as they were, so they keep their false defaults until the
        // server answers.
        if (user == null) return
        // Exactly one of the three flags ends up true: isOSV or isOS4K gives isOsvUser; otherwise
        // isMiV5000 true gives isMiv5000User, and false or null gives isStandardUser.
        val osv = user.isOSV == true || user.isOS4K == true
        isOsvUser.value = osv
        isMiv5000User.value = !osv && user.isMiV5000 == true
        isStandardUser.value = !osv && user.isMiV5000 != true
        // Either voicemail field being non-empty is enough.
        isVoiceMailAvailable.value = !user.vmNumber.isNullOrEmpty() || !user.vmGNF.isNullOrEmpty()
    }

    /**
     * The settings manager reads forwarding and the alternative number itself (at its start and on
     * the server's events); the screen's start*Updates show them.
     */
    fun loadCallForwarding() {
        Log.i(TAG, "loadCallForwarding")
    }

    fun loadAlternativeNumber() {
        Log.i(TAG, "loadAlternativeNumber")
    }

    fun loadCallRouting() {
        // callRoutingAllowed follows the refreshed options through its map.
        telephonySettings.updateCallRoutingOptions()
    }

    /** OSV and standard users: the busy handling options are read again. */
    fun loadSettings() {
        telephonySettings.updateBusyHandlingOptions()
    }

    /** MiVoice 5000 users: the routing options are read again. */
    fun loadMiv5000Settings() {
        // Reloads the routing options, then recomputes whether routing is shown.
        launch { updateCallRouting(true) }
    }

    fun setCallForwardingEnabled(enabled: Boolean) {
        Log.i(TAG, "setCallForwardingEnabled: $enabled")
        // Switching on only asks for the dialog; switching off clears forwarding in the manager
        // directly.
        if (enabled) launch { events.emit(TelephonySettingsEvent.ShowCallForwardingDialog) }
        else telephonySettings.disableCallForwarding()
    }

    fun onForwardingOptionsClick() {
        launch { events.emit(TelephonySettingsEvent.ShowCallForwardingDialog) }
    }

    /** Cancel in the forwarding dialog: nothing is set. */
    fun applySelection() {
        Log.i(TAG, "onCallForwardingOptionsDialogCancel")
    }

    fun handleUnknownPosition() {
        Log.w(TAG, "CallForwardingOptions: no option chosen")
    }

    /** However the forwarding dialog closes, the screen shows the forwarding as it now stands. */
    fun onForwardingOptionsDismissed() {
        // The manager's current forwarding is read, not the dialog's choice, so a cancelled dialog
        // shows the setting unchanged.
        launch {
            val state = telephonySettings.callForwardingState.value
            handleCallForwarding(state)
            // Immediate forwarding also shows its target number, after the events from
            // handleCallForwarding.
            if (state == CallForwardingType.Immediate) {
                events.emit(TelephonySettingsEvent.EnableCallForwarding(telephonySettings.callForwardingNumber.value))
            }
        }
    }

    fun setVoiceMailEnabled(enabled: Boolean) {
        Log.i(TAG, "setVoiceMailEnabled: $enabled")
        telephonySettings.setVoiceMailATCEnabled(enabled)
    }

    fun callVoiceMailOptions() {
        timerType = TimerType.VOICEMAIL_TIMER
        launch { events.emit(TelephonySettingsEvent.ShowTimerSecondsDialog) }
    }

    fun onCallRoutingOptionsClicked() {
        timerType = TimerType.DELAY_TIMER
        launch { events.emit(TelephonySettingsEvent.ShowTimerSecondsDialog) }
    }

    fun setVoicemailTimerOption(position: Int) {
        // position must be 0 to 5, or the list lookup throws; the same holds for setTimerOption
        // with 0 to 4.
        telephonySettings.setVoiceMailATCTime(voicemailTimerSeconds[position])
    }

    fun setTimerOption(position: Int) {
        telephonySettings.setCallRoutingTime(delayTimerSeconds[position])
    }

    fun onTimerOptionsDismissed() {
        Log.i(TAG, "onTimerOptionsDismissed: $timerType")
    }

    /** Switching the alternative number on asks for it; switching it off clears it. */
    fun setAlternativeNumberEnabled(enabled: Boolean) {
        Log.i(TAG, "setAlternativeNumberEnabled: $enabled")
        if (enabled) onAlternativeNumberClick() else telephonySettings.disableAlternativeNumber()
    }

    fun onAlternativeNumberClick() {
        launch { events.emit(TelephonySettingsEvent.ShowAlternativeNumberDialog) }
    }

    /** Cancel in the alternative number dialog: nothing is set. */
    fun onAlternativeNumberOptionsClick() {
        Log.i(TAG, "onAlternativeNumberOptionsDialogCancel")
    }

    /** An empty typed number clears the alternative number. */
    fun handleEmptyNumber() {
        telephonySettings.disableAlternativeNumber()
    }

    /** However the dialog closes, the screen shows the alternative number as it now stands. */
    fun onAlternativeNumberDialogDismissed() {
        launch {
            val number = telephonySettings.alternativeNumber.value
            // An empty alternativeNumber means none is set, and the shown number is cleared.
            events.emit(if (number.isEmpty()) TelephonySettingsEvent.ClearAlternativeNumber else TelephonySettingsEvent.ShowAlternativeNumber(number))
        }
    }

    fun onCallRoutingClick() {
        launch { events.emit(TelephonySettingsEvent.ShowCallRoutingDialog) }
    }

    fun setOtherNumber(number: String) {
        otherNumber = number
    }

    fun setDeskPhoneNumber(number: String) {
        deskPhoneNumber = number
    }

    fun setCallRoutingType(type: CallRoutingType) {
        // Only stores the type; setCallRoutingEnabled reads it back from selectedRoutingOption the
        // next time routing is shown.
        telephonySettings.setRoutingOption(type)
    }

    fun onBusyHandlingClick() {
        launch { events.emit(TelephonySettingsEvent.ShowBusyHandlingDialog) }
    }

    fun setBusyType(type: BusyType) {
        // Both the save and the event carry type.title, not the enum itself.
        telephonySettings.saveBusyHandlingOption(type.title)
        launch { events.emit(TelephonySettingsEvent.BusyTypeSelected(type.title)) }
    }

    /**
     * A flag counts only when it equals true; for example, all flags false except clientEnabled
     * gives true.
     */
    private fun isAnyRoutingOffered(data: CallRoutingOptionsData) =
        listOf(
            data.defaultRoutingEnabled,
            data.deskPhoneEnabled,
            data.clientEnabled,
            data.alternativeNumberEnabled,
            data.voicemailEnabled,
            data.otherEnabled
        ).any { it == true }

    /**
     * The ViewModelProvider.Factory methods are delegated to a ProviderHolder built from the
     * injected provider.
     */
    class Factory(provider: ValueProvider<TelephonySettingsVM>) :
        ViewModelProvider.Factory by ProviderHolder<TelephonySettingsVM>(provider)

    private companion object {
        const val TAG = "TelephonySettingsVM"

        /** The label of each routing option. */
        val routingTitles = mapOf(
            CallRoutingType.DEFAULT_ROUTING to ResourceIds2.res_IncomingCallRoutingDefaultRouting,
            CallRoutingType.DESK_PHONE to ResourceIds2.res_IncomingCallRoutingDeskphone,
            CallRoutingType.CLIENT to ResourceIds2.res_IncomingCallRoutingUnifyPhoneClient,
            CallRoutingType.ALTERNATIVE_NUMBER to ResourceIds2.res_IncomingCallRoutingAlternativeNumber,
            CallRoutingType.VOICEMAIL to ResourceIds2.res_IncomingCallRoutingVoicemail,
            CallRoutingType.OTHER to ResourceIds2.res_IncomingCallRouting
        )
    }
}
