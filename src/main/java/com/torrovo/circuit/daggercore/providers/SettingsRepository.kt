/*
 * Queries and updates call settings: forwarding in its immediate, busy, no-answer and voicemail
 * forms, routing options and timers, busy handling, agent state, hunt groups, rerouting,
 * alternative numbers and voicemail. Nearly every method is suspend, and reads return nullable
 * values while writes return a Boolean outcome. SettingsManager exposes many of the same settings
 * as flows.
 */
package com.torrovo.circuit.daggercore.providers

import com.torrovo.circuit.sdk.model.settings.BusyHandlingOption
import com.torrovo.circuit.sdk.model.settings.ForwardingData
import com.torrovo.circuit.sdk.model.settings.MessageWaitingData
import com.torrovo.circuit.sdk.model.settings.RoutingOption
import com.torrovo.circuit.sdk.model.settings.RoutingTimers
import com.torrovo.circuit.sdk.model.user.User
import net.mirivio.protobuf.call.HuntGroupData

interface SettingsRepository {
    suspend fun getPreviousAlternativeNumbers(): List<String>?
    suspend fun getForwardingImmediate(): ForwardingData?
    suspend fun getForwardingBusy(): ForwardingData?
    suspend fun getForwardingNoAnswer(): ForwardingData?
    suspend fun getSelectedBusyHandlingOption(): String?
    suspend fun getRoutingTimers(): RoutingTimers?
    suspend fun setRoutingTimers(routingTimers: RoutingTimers?): Boolean
    suspend fun getVoicemailTimeout(): Int?
    suspend fun setVoicemailTimeout(timeout: Int): Boolean
    suspend fun saveBusyHandlingOption(type: String?): Boolean
    suspend fun getBusyHandlingOptions(): ArrayList<BusyHandlingOption>?
    suspend fun getUserAlternativeNumber(): String?
    suspend fun getHuntGroupList(): List<HuntGroupData>?
    suspend fun getUser(): User?
    suspend fun updateRoutingOption(type: String?): Boolean
    suspend fun isSetAgentStatePerGroupSupported(): Boolean
    suspend fun getGlobalAgentState(): Boolean
    /**
     * group is nullable here, while isSetAgentStatePerGroupSupported is a separate Boolean query.
     */
    suspend fun setAgentState(status: Boolean, group: String?): Boolean
    /**
     * updateAgentState, like isAgent, is not suspend and returns nothing, unlike setAgentState,
     * which suspends and reports an outcome.
     */
    fun updateAgentState(status: Boolean)
    suspend fun setCallForwarding(active: Boolean, action: String?, call: String? = ""): Boolean
    suspend fun setCallForwardingNumber(number: String?): Boolean
    suspend fun setCallForwardingType(type: String?, number: String?): Boolean
    suspend fun getSelectedRoutingOption(): String?
    suspend fun getRoutingOptions(): List<RoutingOption>?
    suspend fun canHandleBusyOptions(): Boolean
    suspend fun setCallForwardingVW(): Boolean
    suspend fun disableForwardingVW(): Boolean
    suspend fun disableNoAnswerForwarding(): Boolean
    suspend fun disableBusyForwarding(): Boolean
    /**
     * The voicemail forwarding cases come in matched pairs: a disable function and a status query
     * each for the plain, busy and no-answer forms.
     */
    suspend fun disableForwardingImmediate(): Boolean
    suspend fun disableForwardingVmBusy(): Boolean
    suspend fun disableForwardingVmNoAnswer(): Boolean
    suspend fun getForwardingVMStatus(): Boolean
    suspend fun getForwardingVMBusyStatus(): Boolean
    suspend fun getForwardingVMNoAnswerStatus(): Boolean
    suspend fun isCallForwardingEnabledOsBiz(): Boolean
    suspend fun isReroutingEnabled(): Boolean
    suspend fun setReroutingPhoneNumber(number: String?): Boolean
    suspend fun getMessageWaiting(): MessageWaitingData?
    suspend fun isVoicemailEnabled(): Boolean
    suspend fun setVoicemailEnabled(isEnabled: Boolean): Boolean
    suspend fun isVoicemailNoRecording(): Boolean
    suspend fun setVoicemailNoRecording(isEnabled: Boolean): Boolean
    /**
     * Availability and current enabled state of forwarding are separate queries, so a caller asks
     * each one on its own.
     */
    suspend fun isAnyCallForwardingAvailable(): Boolean
    suspend fun isAnyCallForwardingEnabled(): Boolean
    fun isAgent(): Boolean
}
