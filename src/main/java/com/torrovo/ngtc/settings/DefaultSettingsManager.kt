/*
 * Keeps the app's view of user settings and exposes each one as a read-only StateFlow. Local
 * settings (theme, lab, Exchange and Google contacts flags) are read from SharedPreferences at
 * construction and written back by their setters. Server-side call routing, forwarding, busy
 * handling and voicemail settings are fetched through settingsRepository in coroutines launched on
 * appScope. Many of these refreshes return at once when no datapath is available. Setters mostly
 * update the flow first, call the repository, then restore the previous value and emit a string
 * resource id on errorEvent if the call fails. Registration on the event bus in init lets user,
 * settings and routing-forwarding events trigger fresh fetches.
 */
package com.torrovo.ngtc.settings

import android.content.Context
import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_UNSPECIFIED
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES
import com.torrovo.circuit.daggercore.providers.ExchangeWebServiceHelper
import com.torrovo.circuit.daggercore.providers.LocalUserProfileRepository
import com.torrovo.circuit.daggercore.providers.NetworkManager
import com.torrovo.circuit.daggercore.providers.SettingsManager
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.core.eventbus.EventBus
import com.torrovo.circuit.sdk.model.settings.BusyType
import com.torrovo.circuit.sdk.model.settings.CallForwardingType
import com.torrovo.circuit.sdk.model.settings.RoutingOption
import com.torrovo.circuit.sdk.model.settings.RoutingTimers
import com.torrovo.ngtc.callrouting.CallRoutingType
import com.torrovo.ngtc.domain.SettingsRepositoryImpl
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import unnamed.BusyHandlingOptionsData
import unnamed.CallRoutingOptionsData
import unnamed.CoroutineScopeHolder
import unnamed.EmptyCircuitEvent
import unnamed.BooleanEventWrapper
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharedFlow
import unnamed.ResourceIds2 as StringResIds
import org.greenrobot.eventbus.Subscribe
import unnamed.UserRecord

/**
 * Bridges SettingsManager callers to the repository and preferences. Every public flow is an
 * asStateFlow or asSharedFlow view of a private mutable flow, so only this class writes values.
 */
class DefaultSettingsManager(
    private val settingsRepository: SettingsRepositoryImpl,
    private val userProfileRepo: LocalUserProfileRepository,
    private val appScope: CoroutineScopeHolder,
    context: Context,
    private val eventBus: EventBus,
    private val networkManager: NetworkManager,
    private val exchangeWebServiceHelper: ExchangeWebServiceHelper
) : SettingsManager {
    /**
     * Stays null until the first successful updateCallRoutingOptions fetch, and is replaced only
     * by a non-null list from the repository.
     */
    override var routingOptions: List<RoutingOption>? = null
        private set

    /**
     * Every preference key used below is read here at construction and written by a setter under
     * exactly the same string, including "goole_contacts", so a key must change in both places
     * together.
     */
    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)

    /**
     * parseThemeMode runs during property initialisation, before later fields exist; it only uses
     * its argument and Log. An unset key reads as "system", which maps to
     * MODE_NIGHT_FOLLOW_SYSTEM.
     */
    private val themeModeFlow = MutableStateFlow(parseThemeMode(sharedPreferences.getString("theme", "system")))
    private val labEnabledFlow = MutableStateFlow(sharedPreferences.getBoolean("lab", false))
    private val exchangeOnlineFlow = MutableStateFlow(sharedPreferences.getBoolean("exchange_online", false))
    private val exchangeOnPremFlow = MutableStateFlow(sharedPreferences.getBoolean("exchange_on_prem", false))
    private val googleContactsFlow = MutableStateFlow(sharedPreferences.getBoolean("goole_contacts", false))
    /**
     * Not read from preferences; it holds "" until setExchangeOnPremEnabled supplies a user name.
     */
    private val exchangeOnPremUserFlow = MutableStateFlow<String?>("")

    /**
     * Created with no replay and no extra buffer, so emit waits until current collectors have
     * taken the value, and a value emitted while nobody collects is dropped.
     */
    private val errorEventFlow = MutableSharedFlow<Int>()

    /**
     * For each of these three states, null means that kind of forwarding is off and a value names
     * the active variant.
     */
    private val callForwardingStateFlow = MutableStateFlow<CallForwardingType?>(null)
    private val noAnswerForwardingStateFlow = MutableStateFlow<CallForwardingType?>(null)
    private val busyForwardingStateFlow = MutableStateFlow<CallForwardingType?>(null)
    /**
     * The isForwarding helpers fill these only when the server reports an active status; an
     * inactive status leaves the last number in place.
     */
    private val immediateForwardingNumberFlow = MutableStateFlow<String?>("")
    private val noAnswerForwardingNumberFlow = MutableStateFlow<String?>("")
    private val busyForwardingNumberFlow = MutableStateFlow<String?>("")
    /**
     * An empty string means no alternative number. It gates ALTERNATIVE_NUMBER in
     * updateSelectedRoutingOption and the forwarding entry in updateBusyHandlingOptions.
     */
    private val alternativeNumberFlow = MutableStateFlow("")
    private val previousAlternativeNumbersFlow = MutableStateFlow<List<String>>(listOf())

    /**
     * Stays DEFAULT_ROUTING until a fetch succeeds, and becomes DEFAULT_ROUTING again for any
     * title the mapping does not know.
     */
    private val selectedRoutingOptionFlow = MutableStateFlow(CallRoutingType.DEFAULT_ROUTING)
    private val voiceMailAtcEnabledFlow = MutableStateFlow(false)
    /**
     * 20 is used for both timers until the server supplies a non-zero or non-null value.
     */
    private val voiceMailAtcTimeFlow = MutableStateFlow(20)
    private val callRoutingTimeFlow = MutableStateFlow(20)
    private val callRoutingOtherNumberFlow = MutableStateFlow<String?>("")

    /**
     * Until updateCallRoutingOptions runs, only the first flag is set (true) and the other six
     * fields are null. After a fetch, a field stays null when the server list holds no option with
     * that name.
     */
    private val callRoutingOptionsDataFlow = MutableStateFlow(
        CallRoutingOptionsData(true, null, null, null, null,
        null, null)
    )
    /**
     * Arguments follow the order used in updateBusyHandlingOptions: default routing and busy
     * signal are shown, send-to-voicemail and forwarding are hidden, and the voicemail UI value is
     * "".
     */
    private val busyHandlingOptionsDataFlow = MutableStateFlow(
        BusyHandlingOptionsData(true, true,
        false, false, "")
    )
    private val selectedBusyHandlingOptionFlow = MutableStateFlow(BusyType.DefaultRouting)
    private val agentStateFlow = MutableStateFlow(false)
    private val agentGroupSupportedFlow = MutableStateFlow(false)
    /**
     * Written only from the BooleanEventWrapper event handler; the suspend
     * isAnyCallForwardingEnabled() queries the repository and never touches this flow.
     */
    private val routingForwardingEventFlow = MutableStateFlow(false)

    override val agentState: StateFlow<Boolean> = agentStateFlow.asStateFlow()

    override val isAgentGroupSupported: StateFlow<Boolean> = agentGroupSupportedFlow.asStateFlow()

    override val themeMode: StateFlow<Int> = themeModeFlow.asStateFlow()
    override val isLabEnabled: StateFlow<Boolean> = labEnabledFlow.asStateFlow()
    override val isExchangeOnline: StateFlow<Boolean> = exchangeOnlineFlow.asStateFlow()
    override val isExchangeOnPrem: StateFlow<Boolean> = exchangeOnPremFlow.asStateFlow()
    override val isGoogleContacts: StateFlow<Boolean> = googleContactsFlow.asStateFlow()
    override val exchangeOnPremLoggedOnUser: StateFlow<String?> = exchangeOnPremUserFlow.asStateFlow()

    override val errorEvent: SharedFlow<Int> = errorEventFlow.asSharedFlow()

    override val callForwardingState: StateFlow<CallForwardingType?> =
        callForwardingStateFlow.asStateFlow()
    override val noAnswerCallForwardingState: StateFlow<CallForwardingType?> =
        noAnswerForwardingStateFlow.asStateFlow()
    override val busyCallForwardingState: StateFlow<CallForwardingType?> =
        busyForwardingStateFlow.asStateFlow()
    override val callForwardingNumber: StateFlow<String?> =
        immediateForwardingNumberFlow.asStateFlow()
    override val noAnswerCallForwardingNumber: StateFlow<String?> =
        noAnswerForwardingNumberFlow.asStateFlow()
    override val busyCallForwardingNumber: StateFlow<String?> =
        busyForwardingNumberFlow.asStateFlow()
    override val alternativeNumber: StateFlow<String> =
        alternativeNumberFlow.asStateFlow()
    override val previousAlternativeNumbers: StateFlow<List<String>> =
        previousAlternativeNumbersFlow.asStateFlow()

    override val selectedRoutingOption: StateFlow<CallRoutingType> = selectedRoutingOptionFlow.asStateFlow()

    override val callRoutingOptionsData: StateFlow<CallRoutingOptionsData> =
        callRoutingOptionsDataFlow.asStateFlow()
    override val busyHandlingOptionsData: StateFlow<BusyHandlingOptionsData> =
        busyHandlingOptionsDataFlow.asStateFlow()
    override val selectedBusyHandlingOption: StateFlow<BusyType> =
        selectedBusyHandlingOptionFlow.asStateFlow()

    override val selectedVoicemailATCOption: StateFlow<Boolean> = voiceMailAtcEnabledFlow.asStateFlow()
    override val voiceMailATCTime: StateFlow<Int> = voiceMailAtcTimeFlow.asStateFlow()
    override val callRoutingTime: StateFlow<Int> = callRoutingTimeFlow.asStateFlow()
    override val callRoutingOtherNumber: StateFlow<String?> =
        callRoutingOtherNumberFlow.asStateFlow()

    /**
     * Reflects the last routing-forwarding event, not a fresh server query.
     */
    override val isAnyCallForwardingEnabled: StateFlow<Boolean> =
        routingForwardingEventFlow.asStateFlow()

    /**
     * Registration comes first so events posted while the refreshes run still reach the handlers.
     * Each update call launches its own coroutine, so they finish in no fixed order.
     * updateSelectedRoutingOption reads alternativeNumberFlow, which updateAlternativeNumbers
     * fills, so it sees "" if that fetch has not completed. Voicemail, routing time and busy
     * handling are not loaded here; they are loaded by the event handlers below.
     */
    init {
        eventBus.register(this)
        updateCallRoutingOptions()
        updateSelectedRoutingOption()
        updateCallForwardingState()
        updateNoAnswerCallForwardingState()
        updateBusyCallForwardingState()
        updateAlternativeNumbers()
        updateAgentState()
    }

    /**
     * Read at call time; callers check it before launching, so a refresh skipped while offline is
     * not retried unless some later call or event runs it again.
     */
    private fun isNetworkAvailable(): Boolean = networkManager.networkState.isDatapathAvailable

    /**
     * Maps the stored routing title to a CallRoutingType. A null answer emits res_UnexpectedError
     * and leaves the flow unchanged. Example: the server returns the ALTERNATIVE_NUMBER title
     * while alternativeNumberFlow is "", so the result is DEFAULT_ROUTING.
     */
    private fun updateSelectedRoutingOption() {
        if (!isNetworkAvailable()) return

        appScope.launch {
            val currentState: String? = settingsRepository.getSelectedRoutingOption()
            Log.i(
                "DefaultSettingsManager",
                "updateSelectedRoutingOption: current state = $currentState"
            )
            if (currentState == null) {
                errorEventFlow.emit(StringResIds.res_UnexpectedError)
            } else {
                // Also the result for any title that none of the branches matches.
                var newRoutingOption = CallRoutingType.DEFAULT_ROUTING
                when (currentState) {
                    CallRoutingType.DEFAULT_ROUTING.title -> newRoutingOption = CallRoutingType.DEFAULT_ROUTING
                    CallRoutingType.DESK_PHONE.title -> newRoutingOption = CallRoutingType.DESK_PHONE
                    CallRoutingType.CLIENT.title -> newRoutingOption = CallRoutingType.CLIENT
                    CallRoutingType.ALTERNATIVE_NUMBER.title -> {
                        // Alternative number routing only applies when a number is set
                        if (!alternativeNumberFlow.value.isEmpty()) {
                            newRoutingOption = CallRoutingType.ALTERNATIVE_NUMBER
                        }
                    }
                    CallRoutingType.VOICEMAIL.title -> newRoutingOption = CallRoutingType.VOICEMAIL
                    CallRoutingType.OTHER.title -> newRoutingOption = CallRoutingType.OTHER
                }

                // StateFlow ignores an assignment equal to its current value, so collectors are
                // not notified when the option has not changed.
                selectedRoutingOptionFlow.value = newRoutingOption
            }
        }
    }

    /**
     * Chooses a single state for the unconditional forwarding slot.
     */
    private fun updateCallForwardingState() {
        appScope.launch {
            // Conditions short-circuit: the VM status is queried only for a local user with one of
            // the two flags set, and isForwardingImmediate, which also refreshes the immediate
            // number, runs only when both VM branches fail. Example: a user with isOsBizCTIEnabled
            // and VM status true gets VM, and the immediate number is not refreshed. A null local
            // user falls through to the immediate check.
            val state: CallForwardingType? = if (userProfileRepo.getLocalUser()?.isOsBizCTIEnabled == true && settingsRepository.getForwardingVMStatus()) {
                CallForwardingType.VM
            } else if (userProfileRepo.getLocalUser()?.isMiV5000 == true && settingsRepository.getForwardingVMStatus()) {
                CallForwardingType.VM
            } else if (isForwardingImmediate()) {
                CallForwardingType.Immediate
            } else {
                null
            }
            Log.i("DefaultSettingsManager", "updateCallForwardingState: state = ${state?.name}")
            callForwardingStateFlow.value = state
        }
    }

    private fun updateNoAnswerCallForwardingState() {
        appScope.launch {
            // The voicemail no-answer status is queried only when no-answer forwarding is active;
            // it chooses VMNoAnswer over NoAnswer.
            val state = if (isForwardingNoAnswer()) {
                when (settingsRepository.getForwardingVMNoAnswerStatus()) {
                    true -> CallForwardingType.VMNoAnswer
                    false -> CallForwardingType.NoAnswer
                }
            } else {
                null
            }
            Log.i("DefaultSettingsManager", "updateNoAnswerCallForwardingState: state = ${state?.name}" )
            noAnswerForwardingStateFlow.value = state
        }
    }

    private fun updateBusyCallForwardingState() {
        appScope.launch {
            // Same pattern as no-answer: an active busy forwarding is split into VMBusy or Busy by
            // the voicemail busy status.
            val state: CallForwardingType? = if (isForwardingBusy()) {
                when (settingsRepository.getForwardingVMBusyStatus()) {
                    true -> CallForwardingType.VMBusy
                    false -> CallForwardingType.Busy
                }
            } else {
                null
            }
            Log.i("DefaultSettingsManager", "updateBusyCallForwardingState: state = ${state?.name}")
            busyForwardingStateFlow.value = state
        }
    }

    /**
     * Runs without a network check. A null history becomes an empty list, and a null number
     * becomes "", which the rest of the class treats as no alternative number.
     */
    private fun updateAlternativeNumbers() {
        appScope.launch {
            previousAlternativeNumbersFlow.value = settingsRepository.getPreviousAlternativeNumbers() ?: listOf()
            alternativeNumberFlow.value = settingsRepository.getUserAlternativeNumber().orEmpty()
        }
    }

    /**
     * A null answer for per-group support leaves the flow at its previous value, which starts as
     * false.
     */
    private fun updateAgentState() {
        appScope.launch {
            agentStateFlow.value = settingsRepository.isAgent()
            settingsRepository.isSetAgentStatePerGroupSupported()?.let {
                agentGroupSupportedFlow.value = it
            }
        }
    }

    /**
     * Sets the enabled flag first. When voicemail is disabled the timeout is not fetched, and a
     * null timeout keeps the previous value (20 initially).
     */
    private fun updateVoiceMail() {
        appScope.launch {
            val isVoiceMailEnabled = settingsRepository.isVoicemailEnabled()
            voiceMailAtcEnabledFlow.value = isVoiceMailEnabled
            Log.i("DefaultSettingsManager", "updateVoiceMailATCEnabled: isVoiceMailEnabled = $isVoiceMailEnabled")
            if (!isVoiceMailEnabled) {
                return@launch
            }
            settingsRepository.getVoicemailTimeout()?.let {
                Log.i("DefaultSettingsManager", "updateVoiceMailTimeout: time = $it")
                voiceMailAtcTimeFlow.value = it
            }
        }
    }

    /**
     * A null timer set and a mainRinging of 0 both become 0, which is logged and ignored, keeping
     * the previous value. Example: mainRinging 30 sets callRoutingTime to 30; a null response
     * keeps 20.
     */
    private fun updateSelectedRoutingTimeOption() {
        appScope.launch {
            val routingTimers = settingsRepository.getRoutingTimers()
            val selectedTimerRoutingOption = routingTimers?.mainRinging ?: 0
            Log.i("DefaultSettingsManager", "updateSelectedRoutingTimeOption: time = $selectedTimerRoutingOption" )
            if (selectedTimerRoutingOption == 0) {
                Log.i("DefaultSettingsManager", "updateSelectedRoutingTimeOption error: value = $selectedTimerRoutingOption" )
            } else {
                callRoutingTimeFlow.value = selectedTimerRoutingOption
            }
        }
    }

    /**
     * Validates the stored busy option against the current voicemail and alternative-number state,
     * read fresh from the repository rather than from the flows. An unusable option is replaced on
     * the server by DefaultRouting. That branch does not assign selectedBusyHandlingOptionFlow,
     * and saveBusyHandlingOption does not either, so the flow changes only on a later refresh that
     * reads the saved title back. An unknown title also leaves the flow unchanged.
     */
    private fun updateBusySettingsOption() {
        appScope.launch {
            val receivedBusySettingsOption = settingsRepository.getSelectedBusyHandlingOption()
            Log.i("DefaultSettingsManager", "updateBusySettingsOptions: busySettingsOptions = $receivedBusySettingsOption")
            if (receivedBusySettingsOption == null) {
                errorEventFlow.emit(StringResIds.res_UnexpectedError)
            } else if ((receivedBusySettingsOption == BusyType.SendToVM.title && settingsRepository.isVoicemailEnabled().not())
                || (receivedBusySettingsOption == BusyType.SendToAlternativeNumber.title && settingsRepository.getUserAlternativeNumber().isNullOrEmpty())
            ) {
                // The stored option cannot be used any more, fall back to default routing
                Log.i("DefaultSettingsManager", "updateBusySettingsOptions: busySettingsOptions = $receivedBusySettingsOption")
                saveBusyHandlingOption(BusyType.DefaultRouting.title)
            } else {
                BusyType.values().firstOrNull { it.title == receivedBusySettingsOption }?.let {
                    selectedBusyHandlingOptionFlow.value = it
                }
            }
        }
    }

    /**
     * Picked by parameter type through the registration in init; refreshes voicemail (network
     * permitting), alternative numbers and busy handling after the local user changes.
     */
    @Subscribe
    fun onLocalUserUpdated(event: UserRecord) {
        Log.i("DefaultSettingsManager", "onLocalUserUpdated")
        if (isNetworkAvailable()) {
            updateVoiceMail()
        }
        // updateBusyHandlingOptions reads alternativeNumberFlow, but this refresh fills it in a
        // separate coroutine, so the forwarding flag may still use the previous number.
        updateAlternativeNumbers()

        updateBusyHandlingOptions()
    }

    @Subscribe
    fun onRoutingForwardingEvent(event : BooleanEventWrapper) {
        val enabled = event.value
        Log.i("DefaultSettingsManager", "RoutingForwardingEvent with value: $enabled")

        routingForwardingEventFlow.value = enabled
        updateCallRoutingOptions()
        updateSelectedRoutingOption()
        updateCallForwardingState()
        updateNoAnswerCallForwardingState()
        updateBusyCallForwardingState()
        if (isNetworkAvailable()) {
            updateSelectedRoutingTimeOption()
        }
        updateAlternativeNumbers()
        updateBusyHandlingOptions()
    }

    @Subscribe
    fun onUserSettingsUpdate(event : EmptyCircuitEvent) {
        Log.i("DefaultSettingsManager", "UserSettingsUpdateEvent")
        if (isNetworkAvailable()) {
            updateVoiceMail()
        }
        updateBusyHandlingOptions()
    }

    /**
     * Each handleDisable helper runs inside the coroutine of a disable method that has already set
     * the matching flow to null. On failure it emits res_UnableToSaveSettings and puts back the
     * type passed in; on success the null stays.
     */
    private suspend fun handleDisableBusyCallForwarding(callForwardingType: CallForwardingType) {
        Log.i("DefaultSettingsManager", "handleDisableBusyCallForwarding")
        if (!settingsRepository.disableBusyForwarding()) {
            errorEventFlow.emit(StringResIds.res_UnableToSaveSettings)
            busyForwardingStateFlow.value = callForwardingType
        }
    }

    private suspend fun handleDisableBusyVoiceMailCallForwarding(callForwardingType: CallForwardingType) {
        Log.i("DefaultSettingsManager", "handleDisableBusyVoiceMailCallForwarding")
        if (!settingsRepository.disableForwardingVmBusy()) {
            errorEventFlow.emit(StringResIds.res_UnableToSaveSettings)
            busyForwardingStateFlow.value = callForwardingType
        }
    }

    private suspend fun handleDisableImmediateCallForwarding(callForwardingType: CallForwardingType) {
        Log.i("DefaultSettingsManager", "handleDisableImmediateCallForwarding")
        if (!settingsRepository.disableForwardingImmediate()) {
            errorEventFlow.emit(StringResIds.res_UnableToSaveSettings)
            callForwardingStateFlow.value = callForwardingType
        }
    }

    private suspend fun handleDisableNoAnswerCallForwarding(callForwardingType: CallForwardingType) {
        Log.i("DefaultSettingsManager", "handleDisableNoAnswerCallForwarding")
        if (!settingsRepository.disableNoAnswerForwarding()) {
            errorEventFlow.emit(StringResIds.res_UnableToSaveSettings)
            noAnswerForwardingStateFlow.value = callForwardingType
        }
    }

    private suspend fun handleDisableNoAnswerVoiceMailCallForwarding(callForwardingType: CallForwardingType) {
        Log.i("DefaultSettingsManager", "handleDisableNoAnswerVoiceMailCallForwarding")
        if (!settingsRepository.disableForwardingVmNoAnswer()) {
            errorEventFlow.emit(StringResIds.res_UnableToSaveSettings)
            noAnswerForwardingStateFlow.value = callForwardingType
        }
    }

    private suspend fun handleDisableVoiceMailCallForwarding(callForwardingType: CallForwardingType) {
        Log.i("DefaultSettingsManager", "handleDisableVoiceMailCallForwarding")
        if (!settingsRepository.disableForwardingVW()) {
            errorEventFlow.emit(StringResIds.res_UnableToSaveSettings)
            callForwardingStateFlow.value = callForwardingType
        }
    }

    /**
     * A null response or an inactive status gives false. An active status also stores forwardDN in
     * busyForwardingNumberFlow as a side effect; the trailing == true turns the nullable let
     * result into a plain Boolean.
     */
    private suspend fun isForwardingBusy(): Boolean {
        val forwardingBusy = settingsRepository.getForwardingBusy()
        Log.i("DefaultSettingsManager", "isForwardingBusy: result = $forwardingBusy")

        return forwardingBusy?.let { result ->
            if (result.isStatus) {
                val number = result.forwardDN
                busyForwardingNumberFlow.value = number
                true
            } else false
        } == true
    }

    /**
     * Same shape as isForwardingBusy, storing the number for immediate forwarding when the status
     * is active.
     */
    private suspend fun isForwardingImmediate(): Boolean {
        val forwardingImmediate = settingsRepository.getForwardingImmediate()
        Log.i("DefaultSettingsManager", "isForwardingImmediate with result: $forwardingImmediate")
        return forwardingImmediate?.let { result ->
            if (result.isStatus) {
                val number = result.forwardDN
                immediateForwardingNumberFlow.value =  number
                true
            } else {
                false
            }
        } == true
    }


    /**
     * Same shape again, storing the number for no-answer forwarding.
     */
    private suspend fun isForwardingNoAnswer(): Boolean {
        val forwardingNoAnswer = settingsRepository.getForwardingNoAnswer()
        Log.i("DefaultSettingsManager", "isForwardingNoAnswer: result = $forwardingNoAnswer")
        return forwardingNoAnswer?.let { result ->
            if (result.isStatus) {
                val number = result.forwardDN
                noAnswerForwardingNumberFlow.value = number
                true
            } else {
                false
            }
        } == true
    }

    /**
     * Only "light", "dark" and "system" are recognised; null or any other string, such as "auto",
     * gives MODE_NIGHT_UNSPECIFIED.
     */
    private fun parseThemeMode(mode: String?): Int {
        Log.i("DefaultSettingsManager", "getThemeMode: mode = $mode")
        return when (mode) {
            "light" -> MODE_NIGHT_NO
            "dark" -> MODE_NIGHT_YES
            "system" -> MODE_NIGHT_FOLLOW_SYSTEM
            else -> MODE_NIGHT_UNSPECIFIED
        }
    }

    /**
     * Updates the flow immediately; apply writes the string to disk asynchronously, and the raw
     * string, not the parsed int, is what gets stored.
     */
    override fun updateTheme(newValue: String) {
        themeModeFlow.value = parseThemeMode(newValue)
        sharedPreferences.edit().putString("theme", newValue).apply()
    }

    /**
     * Sends only the title to the server. selectedRoutingOptionFlow is not changed here, and on
     * success the option shows up only when updateSelectedRoutingOption runs again.
     */
    override fun setRoutingOption(newRoutingOption: CallRoutingType) {
        Log.i("DefaultSettingsManager", "setRoutingOption: newRoutingType = " + newRoutingOption.name)
        appScope.launch {
            if (settingsRepository.updateRoutingOption(newRoutingOption.title)) {
                Log.i("DefaultSettingsManager", "setRoutingOption: success")
            } else {
                errorEventFlow.emit(StringResIds.res_UnableToSaveSettings)
            }
        }
    }

    /**
     * oldValue is captured before the network check. When offline the call returns with no error
     * event and no change to the flow.
     */
    override fun setVoiceMailATCEnabled(isEnabled: Boolean) {
        val oldValue = voiceMailAtcEnabledFlow.value
        if (!isNetworkAvailable()) {
            return
        }
        appScope.launch {
            if (!settingsRepository.setVoicemailEnabled(isEnabled)) {
                voiceMailAtcEnabledFlow.value = oldValue
                errorEventFlow.emit(StringResIds.res_UnableToSaveSettings)
            } else {
                voiceMailAtcEnabledFlow.value = isEnabled
                // After enabling or disabling, the current timeout is sent again; the result of
                // that second call is not checked.
                val value = voiceMailAtcTimeFlow.value
                settingsRepository.setVoicemailTimeout(value)
                // Sending busy calls to voicemail is not possible without voicemail
                if (!voiceMailAtcEnabledFlow.value &&
                    selectedBusyHandlingOptionFlow.value.title == BusyType.SendToVM.title
                    ) {
                    saveBusyHandlingOption(BusyType.DefaultRouting.title)
                }
            }
        }
    }

    /**
     * Writes the new time only after the server confirms; failure restores the old value and emits
     * an error. Offline calls return silently.
     */
    override fun setVoiceMailATCTime(time: Int) {
        val oldValue = voiceMailAtcTimeFlow.value
        if (!isNetworkAvailable()) {
            return
        }
        appScope.launch {
            if (settingsRepository.setVoicemailTimeout(time)) {
                voiceMailAtcTimeFlow.value = time
            } else {
                voiceMailAtcTimeFlow.value = oldValue
                errorEventFlow.emit(StringResIds.res_UnableToSaveSettings)
            }
        }
    }

    /**
     * Offline calls and calls with an unchanged value do nothing. Example: with 20 stored,
     * setCallRoutingTime(20) makes no request, while 30 sends RoutingTimers(30, null, null) and
     * updates the flow only on success.
     */
    override fun setCallRoutingTime(value: Int) {
        val oldValue: Int = callRoutingTimeFlow.value
        if (!isNetworkAvailable()) {
            return
        }
        if (oldValue != value) {
            appScope.launch {
                if (settingsRepository.setRoutingTimers(RoutingTimers(value, null, null))) {
                    callRoutingTimeFlow.value = value
                } else {
                    callRoutingTimeFlow.value = oldValue
                    errorEventFlow.emit(StringResIds.res_UnableToSaveSettings)
                }
            }
        }
    }

    /**
     * Asks the repository directly; the isAnyCallForwardingEnabled flow is updated only by
     * routing-forwarding events.
     */
    override suspend fun isAnyCallForwardingEnabled(): Boolean {
        val enabled = settingsRepository.isAnyCallForwardingEnabled()
        Log.i("DefaultSettingsManager", "isAnyCallForwardingEnabled: result = $enabled")
        return enabled
    }

    /**
     * Optimistic update: the state shows VM before the request. Success clears the immediate
     * number; failure restores the previous state and emits an error.
     */
    override fun setVoiceMailCallForwarding() {
        val oldValue = callForwardingStateFlow.value
        callForwardingStateFlow.value = CallForwardingType.VM
        appScope.launch {
            if (settingsRepository.setCallForwardingVW()) {
                immediateForwardingNumberFlow.value = ""
            } else {
                callForwardingStateFlow.value = oldValue
                errorEventFlow.emit(StringResIds.res_UnableToSaveSettings)
            }
        }
    }

    /**
     * Shows Immediate before the request; the number is not written to
     * immediateForwardingNumberFlow here, only on a later isForwardingImmediate refresh. Failure
     * restores the previous state and emits res_FailedToSetForwarding.
     */
    override fun setImmediateCallForwarding(number: String) {
        val previous = callForwardingStateFlow.value
        callForwardingStateFlow.value = CallForwardingType.Immediate
        appScope.launch {
            val result = settingsRepository.setCallForwardingNumber(number)
            if (result) {
                Log.i("DefaultSettingsManager", "CALL FORWARDING NUMBER SET: " + result)
            } else {
                Log.i("DefaultSettingsManager", "CALL FORWARDING NUMBER SET: " + result)
                callForwardingStateFlow.value = previous
                errorEventFlow.emit(StringResIds.res_FailedToSetForwarding)
            }
        }
    }

    /**
     * "NoAnswer" and "VMNoAnswer" select the no-answer branch; every other string takes the busy
     * branch, where only "Busy" maps to Busy and anything else, including unexpected strings, maps
     * to VMBusy. A null number is shown as "" but passed to the repository as null. On failure
     * only the state flow is rolled back; the number flow keeps the value set here.
     */
    override fun setCallForwardingType(callForwardingType: String, number: String?) {
        val previous: CallForwardingType?
        if ("NoAnswer" == callForwardingType || "VMNoAnswer" == callForwardingType) {
            previous = noAnswerForwardingStateFlow.value
            noAnswerForwardingStateFlow.value = if ("NoAnswer" == callForwardingType)
                CallForwardingType.NoAnswer else CallForwardingType.VMNoAnswer
            Log.i("DefaultSettingsManager", "setCallForwardingType: callForwardingType = ${noAnswerForwardingStateFlow.value}")
            noAnswerForwardingNumberFlow.value = number ?: ""
            appScope.launch {
                val result = settingsRepository.setCallForwardingType(callForwardingType, number)
                if (result) {
                    Log.i("DefaultSettingsManager", "CALL FORWARDING NUMBER SET: " + result)
                } else {
                    Log.i("DefaultSettingsManager", "CALL FORWARDING TYPE SET: " + result)
                    noAnswerForwardingStateFlow.value = previous
                    errorEventFlow.emit(StringResIds.res_FailedToSetForwarding)
                }
            }
        } else {
            previous = busyForwardingStateFlow.value
            busyForwardingStateFlow.value = if ("Busy" == callForwardingType) CallForwardingType.Busy else CallForwardingType.VMBusy
            Log.i("DefaultSettingsManager", "setCallForwardingType: callForwardingType = " + busyForwardingStateFlow.value)
            busyForwardingNumberFlow.value = number ?: ""
            appScope.launch {
                val result = settingsRepository.setCallForwardingType(callForwardingType, number)
                if (result) {
                    Log.i("DefaultSettingsManager", "CALL FORWARDING NUMBER SET: " + result)
                } else {
                    Log.i("DefaultSettingsManager", "CALL FORWARDING TYPE SET: " + result)
                    busyForwardingStateFlow.value = previous
                    errorEventFlow.emit(StringResIds.res_FailedToSetForwarding)
                }
            }
        }
    }

    /**
     * Shows the new number at once and checks the network inside the coroutine. Offline or a
     * failed save emits an error, restores the old number, and re-runs the routing refreshes,
     * which themselves return early while offline.
     */
    override fun setAlternativeNumber(number: String) {
        Log.i("DefaultSettingsManager", "setAlternativeNumber")
        val previousAlternativeNumber = alternativeNumberFlow.value
        alternativeNumberFlow.value = number
        appScope.launch {
            if (!isNetworkAvailable() || !settingsRepository.setReroutingPhoneNumber(number)) {
                errorEventFlow.emit(StringResIds.res_FailedToSetAlternativeNumber)
                alternativeNumberFlow.value = previousAlternativeNumber
                updateCallRoutingOptions()
                updateSelectedRoutingOption()
            } else {
                Log.i("DefaultSettingsManager", "setAlternativeNumber: success")
            }
        }
    }

    /**
     * Clears the number optimistically. The repository call runs before the network test, and
     * either a false result or no network afterwards restores the previous number and emits an
     * error.
     */
    override fun disableAlternativeNumber() {
        Log.i("DefaultSettingsManager", "disableAlternativeNumber")
        val previousAlternativeNumber = alternativeNumberFlow.value
        alternativeNumberFlow.value = ""
        appScope.launch {
            if (!settingsRepository.setReroutingPhoneNumber("") || !isNetworkAvailable()) {
                errorEventFlow.emit(StringResIds.res_UnableToSaveSettings)
                alternativeNumberFlow.value = previousAlternativeNumber
            } else {
                Log.i("DefaultSettingsManager", "disableAlternativeNumber: success")
            }
        }
    }

    /**
     * Persists only to the server. selectedBusyHandlingOptionFlow is left unchanged, so it follows
     * only after updateBusySettingsOption reads the saved title back.
     */
    override fun saveBusyHandlingOption(newBusyHandlingOption: String) {
        Log.i("DefaultSettingsManager", "saveBusyHandlingOption: newBusyHandlingOption = $newBusyHandlingOption")
        appScope.launch {
            if (settingsRepository.saveBusyHandlingOption(newBusyHandlingOption)) {
                Log.i("DefaultSettingsManager", "saveBusyHandlingOption: success")
            } else {
                errorEventFlow.emit(StringResIds.res_UnableToSaveSettings)
            }
        }
    }

    /**
     * Snapshots the current type, clears the flow, then disables the matching server setting. A
     * null or non-matching type sends nothing. Example: a snapshot of VM calls
     * disableForwardingVW, and a failure restores VM.
     */
    override fun disableCallForwarding() {
        val callForwardingType = callForwardingStateFlow.value
        callForwardingStateFlow.value = null
        appScope.launch {
            Log.u("DefaultSettingsManager", "Disable Call Forwarding with previousCallForwardingType: $callForwardingType")
            when (callForwardingType) {
                CallForwardingType.Immediate -> handleDisableImmediateCallForwarding(CallForwardingType.Immediate)
                CallForwardingType.VM -> handleDisableVoiceMailCallForwarding(CallForwardingType.VM)
                else -> {}
            }
        }
    }

    /**
     * Same snapshot-and-clear pattern for NoAnswer and VMNoAnswer.
     */
    override fun disableNoAnswerCallForwarding() {
        val callForwardingType = noAnswerForwardingStateFlow.value
        noAnswerForwardingStateFlow.value = null
        appScope.launch {
            Log.u("DefaultSettingsManager", "Disable No Answer Call Forwarding")
            when (callForwardingType) {
                CallForwardingType.NoAnswer -> handleDisableNoAnswerCallForwarding(CallForwardingType.NoAnswer)
                CallForwardingType.VMNoAnswer -> handleDisableNoAnswerVoiceMailCallForwarding(CallForwardingType.VMNoAnswer)
                else -> {}
            }
        }
    }

    /**
     * Same snapshot-and-clear pattern for Busy and VMBusy.
     */
    override fun disableBusyCallForwarding() {
        val callForwardingType = busyForwardingStateFlow.value
        busyForwardingStateFlow.value = null
        appScope.launch {
            Log.u("DefaultSettingsManager", "Disable Busy Call Forwarding")
            when (callForwardingType) {
                CallForwardingType.Busy -> handleDisableBusyCallForwarding(CallForwardingType.Busy)
                CallForwardingType.VMBusy -> handleDisableBusyVoiceMailCallForwarding(CallForwardingType.VMBusy)
                else -> {}
            }
        }
    }

    /**
     * Turns the server option list into display flags: a listed option gets !disabled, an unlisted
     * one stays null, and unknown names are ignored. If a name appears twice, the later entry
     * wins. Example: DESK_PHONE present with disabled=true and CLIENT absent gives
     * displayDeskPhone=false and displayClient=null.
     */
    override fun updateCallRoutingOptions() {
        if (!isNetworkAvailable()) {
            return
        }
        appScope.launch {
            val options: List<RoutingOption>? = settingsRepository.getRoutingOptions()

            Log.i("DefaultSettingsManager", "updateCallRoutingOptions: callRoutingOptions = $options")

            if (options == null) {
                errorEventFlow.emit(StringResIds.res_UnexpectedError)
            } else {
                options.also {
                    routingOptions = it
                }
                var displayDefaultRouting: Boolean? = null
                var displayDeskPhone: Boolean? = null
                var displayClient: Boolean? = null
                var displayAlternativeNumber: Boolean? = null
                var displayVoiceMail: Boolean? = null
                var displayOtherNumber: Boolean? = null
                var voicemailUI: String? = null

                for (option in options) {
                    when (option.name) {
                        CallRoutingType.DEFAULT_ROUTING.title -> displayDefaultRouting = !option.disabled
                        CallRoutingType.DESK_PHONE.title -> displayDeskPhone = !option.disabled
                        CallRoutingType.CLIENT.title -> displayClient = !option.disabled
                        CallRoutingType.VOICEMAIL.title -> {
                            displayVoiceMail = !option.disabled
                            voicemailUI = option.ui
                        }
                        CallRoutingType.ALTERNATIVE_NUMBER.title -> displayAlternativeNumber = !option.disabled
                        CallRoutingType.OTHER.title -> {
                            displayOtherNumber = !option.disabled
                            // The OTHER option's number goes straight into its flow during the
                            // loop, before the combined data object is published.
                            callRoutingOtherNumberFlow.value = option.number
                        }
                    }
                }

                callRoutingOptionsDataFlow.value = CallRoutingOptionsData(
                        displayDefaultRouting, displayDeskPhone,
                        displayClient, displayAlternativeNumber,
                        displayVoiceMail, displayOtherNumber,
                        voicemailUI
                )
            }
        }
    }

    /**
     * Builds busy-handling display data. DefaultRouting and BusySignal are shown whenever they are
     * listed, whatever their disabled flag, and only SendToVM honours disabled. Forwarding depends
     * on the current alternative number, not on the server list. Example: [DefaultRouting,
     * SendToVM disabled] with number "" gives (true, false, false, false, that option's ui).
     */
    override fun updateBusyHandlingOptions() {
        if (!isNetworkAvailable()) {
            return
        }
        appScope.launch {
            val options = settingsRepository.getBusyHandlingOptions()
            Log.i("DefaultSettingsManager", "updateBusyHandlingOptions: busyHandlingOptions = $options")
            if (options == null) {
                errorEventFlow.emit(StringResIds.res_UnexpectedError)
            } else {

                var displayDefaultRouting = false
                var displayBusySignal = false
                var displaySendToVoiceMail = false
                var voicemailUi: String? = null
                val displayForwarding = alternativeNumberFlow.value.isNotEmpty()
                for (option in options) {
                    val optionName = option.name
                    when (optionName) {
                        BusyType.DefaultRouting.title -> displayDefaultRouting = true
                        BusyType.BusySignal.title -> displayBusySignal = true
                        BusyType.SendToVM.title -> {
                            displaySendToVoiceMail = !option.disabled
                            voicemailUi = option.ui
                        }
                    }
                }

                busyHandlingOptionsDataFlow.value = BusyHandlingOptionsData(
                    displayDefaultRouting,
                    displayBusySignal,
                    displaySendToVoiceMail,
                    displayForwarding,
                    voicemailUi)

                // Re-validates the selected busy option once the display data is published; a null
                // options list skips this.
                updateBusySettingsOption()
            }
        }
    }

    /**
     * Turns off only the local Google contacts flag and its stored preference.
     */
    override fun disconnectFromGoogle() {
        setGoogleContactsEnabled( false)
    }

    /**
     * Clears the local on-prem flag and user before the helper disconnects from the Exchange
     * server.
     */
    override fun disconnectFromMSOnPrem() {
        setExchangeOnPremEnabled( false, "")
        exchangeWebServiceHelper
            .disconnectFromMSExchangeServer()
    }

    override fun setLabEnabled(labEnabled: Boolean) {
        labEnabledFlow.value = labEnabled
        sharedPreferences.edit().putBoolean("lab", labEnabled).apply()
    }

    override fun setExchangeOnlineEnabled( enabled: Boolean) {
        exchangeOnlineFlow.value = enabled
        sharedPreferences.edit().putBoolean("exchange_online", enabled).apply()
    }

    /**
     * The user name is kept only in memory. The flag is written with commit, which writes
     * synchronously and returns a result not used here, while the other setters use apply.
     */
    override fun setExchangeOnPremEnabled(enabled: Boolean, username: String) {
        exchangeOnPremUserFlow.value = username
        exchangeOnPremFlow.value = enabled
        sharedPreferences.edit().putBoolean("exchange_on_prem", enabled).commit()
    }

    override fun setGoogleContactsEnabled( enabled: Boolean) {
        googleContactsFlow.value = enabled
        sharedPreferences.edit().putBoolean("goole_contacts", enabled).apply()
    }

    /**
     * Delegates synchronously to the repository; no flow is involved.
     */
    override fun isAgent(): Boolean = settingsRepository.isAgent()
}
