/*
 * Holds the user's call settings as observable state. These include the Exchange, Google and lab
 * toggles, the routing and busy-handling choices, forwarding numbers and states for the immediate,
 * busy and no-answer cases, alternative numbers, voicemail timing, agent state and theme. Each
 * setting is read through a StateFlow and changed through a non-suspending setter or disable
 * function that returns nothing. The only error channel the interface offers is errorEvent, a
 * SharedFlow of Int codes.
 */
package com.torrovo.circuit.daggercore.providers

import com.torrovo.circuit.sdk.model.settings.BusyType
import com.torrovo.circuit.sdk.model.settings.CallForwardingType
import com.torrovo.circuit.sdk.model.settings.RoutingOption
import com.torrovo.ngtc.callrouting.CallRoutingType
import unnamed.BusyHandlingOptionsData
import unnamed.CallRoutingOptionsData
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharedFlow

interface SettingsManager {
    val isLabEnabled: StateFlow<Boolean>
    val isExchangeOnline: StateFlow<Boolean>
    val isExchangeOnPrem: StateFlow<Boolean>
    val isGoogleContacts: StateFlow<Boolean>
    val isAgentGroupSupported: StateFlow<Boolean>
    /**
     * routingOptions is a plain nullable list, not a flow, so readers see only its value at the
     * moment they read it.
     */
    val routingOptions: List<RoutingOption>?

    val alternativeNumber: StateFlow<String>
    val previousAlternativeNumbers: StateFlow<List<String>>
    val exchangeOnPremLoggedOnUser: StateFlow<String?>
    val callRoutingOptionsData: StateFlow<CallRoutingOptionsData>
    val selectedRoutingOption: StateFlow<CallRoutingType>
    val selectedBusyHandlingOption: StateFlow<BusyType>
    val callForwardingNumber: StateFlow<String?>
    val callForwardingState: StateFlow<CallForwardingType?>
    val busyCallForwardingNumber: StateFlow<String?>
    val busyCallForwardingState: StateFlow<CallForwardingType?>
    val noAnswerCallForwardingNumber: StateFlow<String?>
    val noAnswerCallForwardingState: StateFlow<CallForwardingType?>
    val busyHandlingOptionsData: StateFlow<BusyHandlingOptionsData>
    val callRoutingTime: StateFlow<Int>
    val agentState: StateFlow<Boolean>
    val isAnyCallForwardingEnabled: StateFlow<Boolean>
    val voiceMailATCTime: StateFlow<Int>
    val callRoutingOtherNumber: StateFlow<String?>
    val selectedVoicemailATCOption: StateFlow<Boolean>
    val errorEvent: SharedFlow<Int>
    val themeMode: StateFlow<Int>
    /**
     * This suspend function shares its name with the StateFlow above: the flow serves observers,
     * and the function returns one answer to a caller that waits.
     */
    suspend fun isAnyCallForwardingEnabled(): Boolean
    fun setLabEnabled(status: Boolean)
    fun setExchangeOnlineEnabled(status: Boolean)
    /**
     * Enabling on-prem Exchange takes a user name along with the flag, and
     * exchangeOnPremLoggedOnUser exposes a nullable user name.
     */
    fun setExchangeOnPremEnabled(status: Boolean, userName: String)
    fun setGoogleContactsEnabled(status: Boolean)
    fun updateCallRoutingOptions()
    fun updateBusyHandlingOptions()
    fun setRoutingOption(routingOption: CallRoutingType)
    /**
     * The type arrives as a String, while callForwardingState exposes CallForwardingType, so
     * turning one into the other is up to the implementation.
     */
    fun setCallForwardingType(type: String, number: String?)
    fun setImmediateCallForwarding(number: String)
    fun disableCallForwarding()
    fun disableBusyCallForwarding()
    fun disableNoAnswerCallForwarding()
    /**
     * The busy option also arrives as a String, while selectedBusyHandlingOption exposes BusyType.
     */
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
