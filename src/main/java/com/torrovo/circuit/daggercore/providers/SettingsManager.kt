package com.torrovo.circuit.daggercore.providers

import com.torrovo.circuit.sdk.model.settings.BusyType
import com.torrovo.circuit.sdk.model.settings.CallForwardingType
import com.torrovo.circuit.sdk.model.settings.RoutingOption
import com.torrovo.ngtc.callrouting.CallRoutingType
import unnamed.BusyHandlingOptionsData
import unnamed.CallRoutingOptionsData
import kotlinx.coroutines.flow.StateFlow as ReadOnlyStateFlow
import kotlinx.coroutines.flow.SharedFlow as SharedEventFlow

/**
 * Settings are exposed as read-only flows. Every setter returns nothing, so this interface offers
 * only these flows and errorEvent for observing results.
 */
interface SettingsManager {
    val isLabEnabled: ReadOnlyStateFlow<Boolean>
    val isExchangeOnline: ReadOnlyStateFlow<Boolean>
    val isExchangeOnPrem: ReadOnlyStateFlow<Boolean>
    val isGoogleContacts: ReadOnlyStateFlow<Boolean>
    val isAgentGroupSupported: ReadOnlyStateFlow<Boolean>
    val routingOptions: List<RoutingOption>?

    val alternativeNumber: ReadOnlyStateFlow<String>
    val previousAlternativeNumbers: ReadOnlyStateFlow<List<String>>
    val exchangeOnPremLoggedOnUser: ReadOnlyStateFlow<String?>
    val callRoutingOptionsData: ReadOnlyStateFlow<CallRoutingOptionsData>
    val selectedRoutingOption: ReadOnlyStateFlow<CallRoutingType>
    val selectedBusyHandlingOption: ReadOnlyStateFlow<BusyType>
    val callForwardingNumber: ReadOnlyStateFlow<String?>
    val callForwardingState: ReadOnlyStateFlow<CallForwardingType?>
    val busyCallForwardingNumber: ReadOnlyStateFlow<String?>
    val busyCallForwardingState: ReadOnlyStateFlow<CallForwardingType?>
    val noAnswerCallForwardingNumber: ReadOnlyStateFlow<String?>
    val noAnswerCallForwardingState: ReadOnlyStateFlow<CallForwardingType?>
    val busyHandlingOptionsData: ReadOnlyStateFlow<BusyHandlingOptionsData>
    val callRoutingTime: ReadOnlyStateFlow<Int>
    val agentState: ReadOnlyStateFlow<Boolean>
    /**
     * This state is also offered as a one-shot suspend function below.
     */
    val isAnyCallForwardingEnabled: ReadOnlyStateFlow<Boolean>
    val voiceMailATCTime: ReadOnlyStateFlow<Int>
    val callRoutingOtherNumber: ReadOnlyStateFlow<String?>
    val selectedVoicemailATCOption: ReadOnlyStateFlow<Boolean>
    /**
     * errorEvent emits Int values as events, not as held state.
     */
    val errorEvent: SharedEventFlow<Int>
    val themeMode: ReadOnlyStateFlow<Int>
    suspend fun isAnyCallForwardingEnabled(): Boolean
    fun setLabEnabled(status: Boolean)
    fun setExchangeOnlineEnabled(status: Boolean)
    /**
     * userName travels with the status flag.
     */
    fun setExchangeOnPremEnabled(status: Boolean, userName: String)
    fun setGoogleContactsEnabled(status: Boolean)
    fun updateCallRoutingOptions()
    fun updateBusyHandlingOptions()
    fun setRoutingOption(routingOption: CallRoutingType)
    /**
     * type is a String here, not a CallForwardingType, and number may be null.
     */
    fun setCallForwardingType(type: String, number: String?)
    fun setImmediateCallForwarding(number: String)
    fun disableCallForwarding()
    fun disableBusyCallForwarding()
    fun disableNoAnswerCallForwarding()
    fun saveBusyHandlingOption(type: String)
    fun setAlternativeNumber(number: String)
    fun disableAlternativeNumber()
    fun setCallRoutingTime(time: Int)
    fun setVoiceMailCallForwarding()
    fun disconnectFromGoogle()
    fun disconnectFromMSOnPrem()
    fun setVoiceMailATCTime(time: Int)
    fun setVoiceMailATCEnabled(status: Boolean)
    fun updateTheme(newValue: String)

    fun isAgent(): Boolean
}
