package com.torrovo.ngtc.settings.viewmodel

import androidx.lifecycle.ViewModelProvider
import com.torrovo.circuit.daggercore.providers.SettingsManager
import com.torrovo.circuit.daggercore.providers.TelephonyConnectivityManager
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.model.settings.CallForwardingType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.BaseViewModel
import unnamed.CallRoutingOptionsData
import unnamed.ProviderHolder
import unnamed.SettingsEvent
import unnamed.ValueProvider

/**
 * The telephony settings screen's state: call forwarding, voicemail, the alternative number, incoming
 * call routing and busy handling, as the settings manager holds them. Each part is followed by one of
 * the collect* functions beside this file, which turn the settings' changes into [events].
 */
class TelephonySettingsVM(
    val telephonySettings: SettingsManager,
    val registrationManager: TelephonyConnectivityManager,
    appDispatchers: AppDispatchers
) : BaseViewModel(appDispatchers) {

    val events = MutableSharedFlow<SettingsEvent>()

    /**
     * Set once the alternative number has been given or cleared.
     */
    var alternativeNumberEdited = false

    /**
     * The forwarding numbers seen so far, each once, in the order they came.
     */
    val savedCallForwardingNumbers = ArrayList<String>()

    val previousAlternativeNumbers = ArrayList<String>()

    val voiceMailATCEnabled: StateFlow<Boolean> = telephonySettings.selectedVoicemailATCOption

    /**
     * True while the server offers any incoming call routing option.
     */
    val callRoutingAllowed: StateFlow<Boolean> = telephonySettings.callRoutingOptionsData
        .map { isAnyRoutingOffered(it) }
        .stateIn(this, SharingStarted.Eagerly, isAnyRoutingOffered(telephonySettings.callRoutingOptionsData.value))

    init {
        launch { collectTelephonyState() }
        launch { collectErrorEvents() }
    }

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
        if (type == null) events.emit(SettingsEvent.CallForwardingDisabled)
        handleVoiceMail(type == CallForwardingType.VM)
        updateCallRouting(false)
    }

    /**
     * Routing is shown with the selected option while it is enabled, and cleared otherwise.
     */
    internal suspend fun setCallRoutingEnabled(enabled: Boolean) {
        Log.i(TAG, "setCallRoutingEnabled: $enabled")
        if (enabled) {
            events.emit(SettingsEvent.CallRoutingEnabled(telephonySettings.selectedRoutingOption.value))
        } else {
            events.emit(SettingsEvent.CallRoutingDisabled)
        }
    }

    /**
     * Asks the server for its routing options again first when [reloadOptions] is set.
     */
    suspend fun updateCallRouting(reloadOptions: Boolean) {
        if (reloadOptions) telephonySettings.updateCallRoutingOptions()
        setCallRoutingEnabled(!callRoutingAllowed.value || !telephonySettings.isAnyCallForwardingEnabled.value)
    }

    private fun isAnyRoutingOffered(data: CallRoutingOptionsData) =
        listOf(
            data.defaultRoutingEnabled,
            data.deskPhoneEnabled,
            data.clientEnabled,
            data.alternativeNumberEnabled,
            data.voicemailEnabled,
            data.otherEnabled
        ).any { it == true }

    class Factory(provider: ValueProvider<TelephonySettingsVM>) :
        ViewModelProvider.Factory by ProviderHolder<TelephonySettingsVM>(provider)

    private companion object {
        const val TAG = "TelephonySettingsVM"
    }
}
