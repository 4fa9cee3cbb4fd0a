/*
 * Adapts the telephony-settings, CSTA, user-profile and voicemail services to the suspend API of
 * SettingsRepository. Each method builds one service call on the caller's thread, runs it inside
 * withContext(Dispatchers.IO), and turns any exception from running it into a logged fallback:
 * false for commands and boolean queries, null for data queries. Commands run through
 * executeOrFalse report true whenever the call does not throw, whatever it returns. Two fields
 * keep agent state in memory between calls. agentReady is written by getGlobalAgentState and
 * updateAgentState and read by isAgent. agentStatePerGroup is written by
 * isSetAgentStatePerGroupSupported and is otherwise only logged.
 */
package com.torrovo.ngtc.domain

import com.torrovo.circuit.daggercore.providers.SettingsRepository
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.model.settings.BusyHandlingOption
import com.torrovo.circuit.sdk.model.settings.ForwardingData
import com.torrovo.circuit.sdk.model.settings.MessageWaitingData
import com.torrovo.circuit.sdk.model.settings.RoutingOption
import com.torrovo.circuit.sdk.model.settings.RoutingTimers
import com.torrovo.circuit.sdk.model.user.User
import com.torrovo.circuit.sdk.services.svc.CstaSvc
import com.torrovo.circuit.sdk.services.svc.TelephonySettingsSvc
import com.torrovo.circuit.sdk.services.svc.UserProfileSvc
import com.torrovo.circuit.sdk.services.svc.VoiceMailSvc
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.mirivio.protobuf.call.HuntGroupData
import net.mirivio.protobuf.user.Settings

/**
 * Holds no cache of settings apart from the two agent fields. Every query goes back to the
 * injected service on each call, so two calls in a row may return different values.
 */
class SettingsRepositoryImpl(
    private val telephonySettingsSvc: TelephonySettingsSvc,
    private val cstaSvc: CstaSvc,
    private val userProfileSvc: UserProfileSvc,
    private val voiceMailSvc: VoiceMailSvc,
) : SettingsRepository {

    /**
     * TAG is the only tag passed to Log in this class, so every error and info line from the
     * repository can be filtered together.
     */
    companion object {
        private const val TAG = "SettingsRepositoryImpl"
    }

    /**
     * The service call is built before the try block, so an exception thrown while building it
     * reaches the caller instead of being logged. The result of executeOrFalse is discarded, so
     * true only means that running the call did not throw.
     */
    override suspend fun disableForwardingImmediate(): Boolean {
        val call = telephonySettingsSvc.setForwardingImmediate(false)
        return try {
            withContext(Dispatchers.IO) { call.executeOrFalse() }
            true
        } catch (e: Exception) {
            Log.e(TAG, e)
            false
        }
    }

    /**
     * Voicemail no-answer forwarding is cleared through cstaSvc, while the general voicemail
     * forwarding in disableForwardingVW goes through telephonySettingsSvc.
     */
    override suspend fun disableForwardingVmNoAnswer(): Boolean {
        val call = cstaSvc.setForwardingToVMNoAnswer(false)
        return try {
            withContext(Dispatchers.IO) { call.executeOrFalse() }
            true
        } catch (e: Exception) {
            Log.e(TAG, e)
            false
        }
    }

    /**
     * Passes the literal type "NoAnswer" with enabled false and a null number.
     * setCallForwardingType sends the same kind of request with true and a caller-supplied type.
     */
    override suspend fun disableNoAnswerForwarding(): Boolean {
        val call = cstaSvc.setForwardingType("NoAnswer", false, null)
        return try {
            withContext(Dispatchers.IO) { call.executeOrFalse() }
            true
        } catch (e: Exception) {
            Log.e(TAG, e)
            false
        }
    }

    override suspend fun disableForwardingVW(): Boolean {
        val call = telephonySettingsSvc.setForwardingToVM(false)
        return try {
            withContext(Dispatchers.IO) { call.executeOrFalse() }
            true
        } catch (e: Exception) {
            Log.e(TAG, e)
            false
        }
    }

    /**
     * Busy counterpart of disableForwardingVmNoAnswer. It returns false only when the call throws.
     */
    override suspend fun disableForwardingVmBusy(): Boolean {
        val call = cstaSvc.setForwardingToVMBusy(false)
        return try {
            withContext(Dispatchers.IO) { call.executeOrFalse() }
            true
        } catch (e: Exception) {
            Log.e(TAG, e)
            false
        }
    }

    /**
     * Same request shape as disableNoAnswerForwarding, with the type "Busy".
     */
    override suspend fun disableBusyForwarding(): Boolean {
        val call = cstaSvc.setForwardingType("Busy", false, null)
        return try {
            withContext(Dispatchers.IO) { call.executeOrFalse() }
            true
        } catch (e: Exception) {
            Log.e(TAG, e)
            false
        }
    }

    /**
     * Returns null both when the service yields no result and when the call throws, so a caller
     * cannot tell an empty answer from a failure.
     */
    override suspend fun getBusyHandlingOptions(): ArrayList<BusyHandlingOption>? {
        val call = telephonySettingsSvc.getBusyHandlingOptions()
        return try {
            withContext(Dispatchers.IO) { call.getResultOrNull() }
        } catch (e: Exception) {
            Log.e(TAG, e)
            null
        }
    }

    /**
     * The three ForwardingData getters share the same shape and differ only in which CSTA query
     * they run.
     */
    override suspend fun getForwardingBusy(): ForwardingData? {
        val call = cstaSvc.getForwardingBusy()
        return try {
            withContext(Dispatchers.IO) { call.getResultOrNull() }
        } catch (e: Exception) {
            Log.e(TAG, e)
            null
        }
    }

    override suspend fun getForwardingImmediate(): ForwardingData? {
        val call = cstaSvc.getForwardingImmediate()
        return try {
            withContext(Dispatchers.IO) { call.getResultOrNull() }
        } catch (e: Exception) {
            Log.e(TAG, e)
            null
        }
    }

    override suspend fun getForwardingNoAnswer(): ForwardingData? {
        val call = cstaSvc.getForwardingNoAnswer()
        return try {
            withContext(Dispatchers.IO) { call.getResultOrNull() }
        } catch (e: Exception) {
            Log.e(TAG, e)
            null
        }
    }

    /**
     * A failed call gives false, the same value as a status that is really off, so false does not
     * prove that VM forwarding is disabled.
     */
    override suspend fun getForwardingVMBusyStatus(): Boolean {
        val call = cstaSvc.getForwardingVMBusyStatus()
        return try {
            withContext(Dispatchers.IO) { call.getBooleanResultOrFalse() }
        } catch (e: Exception) {
            Log.e(TAG, e)
            false
        }
    }

    override suspend fun getForwardingVMNoAnswerStatus(): Boolean {
        val call = cstaSvc.getForwardingVMNoAnswerStatus()
        return try {
            withContext(Dispatchers.IO) { call.getBooleanResultOrFalse() }
        } catch (e: Exception) {
            Log.e(TAG, e)
            false
        }
    }

    override suspend fun getForwardingVMStatus(): Boolean {
        val call = cstaSvc.getForwardingVMStatus()
        return try {
            withContext(Dispatchers.IO) { call.getBooleanResultOrFalse() }
        } catch (e: Exception) {
            Log.e(TAG, e)
            false
        }
    }

    /**
     * Stores the result in agentStatePerGroup before returning it. After a failure the stored
     * value is false, not left as null, so a later log shows false rather than unknown.
     */
    override suspend fun isSetAgentStatePerGroupSupported(): Boolean {
        val call = cstaSvc.isSetAgentStatePerGroupSupported()

        val isAgentSupported = try {
            withContext(Dispatchers.IO) { call.getBooleanResultOrFalse() }
        } catch (e: Exception) {
            Log.e(TAG, e)
            false
        }
        agentStatePerGroup = isAgentSupported

        Log.i(TAG, "isSetAgentStatePerGroupSupported: isAgentStatePerGroupSupported: ${agentStatePerGroup}")
        return isAgentSupported
    }

    /**
     * Overwrites agentReady on every call, including with false after a failure. If
     * updateAgentState had set it to true, one failed query here makes isAgent return false again.
     */
    override suspend fun getGlobalAgentState(): Boolean {
        val call = cstaSvc.getGlobalAgentState()
        val isHuntGroupAgent = try {
            withContext(Dispatchers.IO) { call.getBooleanResultOrFalse() }
        } catch (e: Exception) {
            Log.e(TAG, e)
            false
        }
        agentReady = isHuntGroupAgent

        Log.i(TAG, "getGlobalAgentState: isHuntGroupAgent: $agentReady")
        return agentReady
    }

    /**
     * Null on failure or when the service has no list. An empty list comes only from the service
     * itself.
     */
    override suspend fun getHuntGroupList(): List<HuntGroupData>? {
        val call = cstaSvc.getHuntGroupList()
        return try {
            withContext(Dispatchers.IO) { call.getResultOrNull() }
        } catch (e: Exception) {
            Log.e(TAG, e)
            null
        }
    }

    override suspend fun getMessageWaiting(): MessageWaitingData? {
        val call = cstaSvc.getMessageWaiting()
        return try {
            withContext(Dispatchers.IO) { call.getResultOrNull() }
        } catch (e: Exception) {
            Log.e(TAG, e)
            null
        }
    }

    /**
     * Runs the same local-user query as getUser, then reads previousAlternativeNumbers through the
     * safe call after the try. A missing user and a thrown exception both give null.
     */
    override suspend fun getPreviousAlternativeNumbers(): List<String>? {
        val call = userProfileSvc.getLocalUserWithPromise()
        return try {
            withContext(Dispatchers.IO) { call.getResultOrNull() }
        } catch (e: Exception) {
            Log.e(TAG, e)
            null
        }?.previousAlternativeNumbers
    }

    override suspend fun getRoutingOptions(): List<RoutingOption>? {
        val call = telephonySettingsSvc.getRoutingOptions()
        return try {
            withContext(Dispatchers.IO) { call.getResultOrNull() }
        } catch (e: Exception) {
            Log.e(TAG, e)
            null
        }
    }

    override suspend fun getRoutingTimers(): RoutingTimers? {
        val call = telephonySettingsSvc.getRoutingTimers()
        return try {
            withContext(Dispatchers.IO) { call.getResultOrNull() }
        } catch (e: Exception) {
            Log.e(TAG, e)
            null
        }
    }

    /**
     * Returns the option as a String, which is the same kind of value saveBusyHandlingOption
     * accepts.
     */
    override suspend fun getSelectedBusyHandlingOption(): String? {
        val call = telephonySettingsSvc.getSelectedBusyHandlingOption()
        return try {
            withContext(Dispatchers.IO) { call.getResultOrNull() }
        } catch (e: Exception) {
            Log.e(TAG, e)
            null
        }
    }

    /**
     * Returns a String; updateRoutingOption takes the same kind of value.
     */
    override suspend fun getSelectedRoutingOption(): String? {
        val call = telephonySettingsSvc.getSelectedRoutingOption()
        return try {
            withContext(Dispatchers.IO) { call.getResultOrNull() }
        } catch (e: Exception) {
            Log.e(TAG, e)
            null
        }
    }

    override suspend fun getUser(): User? {
        val call = userProfileSvc.getLocalUserWithPromise()
        return try {
            withContext(Dispatchers.IO) { call.getResultOrNull() }
        } catch (e: Exception) {
            Log.e(TAG, e)
            null
        }
    }

    /**
     * Reads telephonySettingsSvc.getReroutingPhoneNumber. The matching write is
     * setReroutingPhoneNumber.
     */
    override suspend fun getUserAlternativeNumber(): String? {
        val call = telephonySettingsSvc.getReroutingPhoneNumber()
        return try {
            withContext(Dispatchers.IO) { call.getResultOrNull() }
        } catch (e: Exception) {
            Log.e(TAG, e)
            null
        }
    }

    /**
     * getNumberValue is applied only when the setting lookup returns a value. A failed or empty
     * lookup gives null, not 0.
     */
    override suspend fun getVoicemailTimeout(): Int? {
        val call = userProfileSvc.getUserSetting(Settings.SettingKeys.VOICEMAIL_TIMEOUT)
        val numberValue = try {
            withContext(Dispatchers.IO) { call.getResultOrNull() }
        } catch (e: Exception) {
            Log.e(TAG, e)
            null
        }?.getNumberValue()

        return numberValue
    }

    /**
     * Like the other boolean queries, false here also covers a call that threw.
     */
    override suspend fun isAnyCallForwardingAvailable(): Boolean {
        val call = telephonySettingsSvc.isAnyCallForwardingAvailable()
        return try {
            withContext(Dispatchers.IO) { call.getBooleanResultOrFalse() }
        } catch (e: Exception) {
            Log.e(TAG, e)
            false
        }
    }

    override suspend fun isAnyCallForwardingEnabled(): Boolean {
        val call = telephonySettingsSvc.isAnyCallForwardingEnabled()
        return try {
            withContext(Dispatchers.IO) { call.getBooleanResultOrFalse() }
        } catch (e: Exception) {
            Log.e(TAG, e)
            false
        }
    }

    override suspend fun isCallForwardingEnabledOsBiz(): Boolean {
        val call = telephonySettingsSvc.isCallForwardingEnabledOsBiz()
        return try {
            withContext(Dispatchers.IO) { call.getBooleanResultOrFalse() }
        } catch (e: Exception) {
            Log.e(TAG, e)
            false
        }
    }

    override suspend fun isReroutingEnabled(): Boolean {
        val call = telephonySettingsSvc.isReroutingEnabled()
        return try {
            withContext(Dispatchers.IO) { call.getBooleanResultOrFalse() }
        } catch (e: Exception) {
            Log.e(TAG, e)
            false
        }
    }

    /**
     * A null option is passed on to the service unchanged, and the method returns true as long as
     * the call does not throw.
     */
    override suspend fun saveBusyHandlingOption(option: String?): Boolean {
        val call = telephonySettingsSvc.saveBusyHandlingOption(option)
        return try {
            withContext(Dispatchers.IO) { call.executeOrFalse() }
            true
        } catch (e: Exception) {
            Log.e(TAG, e)
            false
        }
    }

    /**
     * Logs the requested state before running the call, so the log shows the attempt even if the
     * call then fails. agentReady is not changed here.
     */
    override suspend fun setAgentState(isReady: Boolean, group: String?): Boolean {
        Log.i(TAG, "setAgentState: isReady: $isReady, group: $group")
        val call = cstaSvc.setAgentState(isReady, group)
        return try {
            withContext(Dispatchers.IO) { call.executeOrFalse() }
            true
        } catch (e: Exception) {
            Log.e(TAG, e)
            false
        }
    }

    /**
     * up, type and number go to the service unchanged. No check is made in this class on the type
     * or number.
     */
    override suspend fun setCallForwarding(up: Boolean, type: String?, number: String?): Boolean {
        val call = telephonySettingsSvc.setCallForwarding(up, type, number)
        return try {
            withContext(Dispatchers.IO) { call.executeOrFalse() }
            true
        } catch (e: Exception) {
            Log.e(TAG, e)
            false
        }
    }

    /**
     * The parameter named up is passed as the forwarding number. The enable flag is always true,
     * so this method only turns immediate forwarding on.
     */
    override suspend fun setCallForwardingNumber(up: String?): Boolean {
        val call = cstaSvc.setForwardingImmediate(true, up)
        return try {
            withContext(Dispatchers.IO) { call.executeOrFalse() }
            true
        } catch (e: Exception) {
            Log.e(TAG, e)
            false
        }
    }

    /**
     * The enable flag is always true. Disabling goes through disableNoAnswerForwarding or
     * disableBusyForwarding, which pass false with a null number.
     */
    override suspend fun setCallForwardingType(type: String?, number: String?): Boolean {
        val call = cstaSvc.setForwardingType(type, true, number)
        return try {
            withContext(Dispatchers.IO) { call.executeOrFalse() }
            true
        } catch (e: Exception) {
            Log.e(TAG, e)
            false
        }
    }

    /**
     * Enabling counterpart of disableForwardingVW, using the same service method with true.
     */
    override suspend fun setCallForwardingVW(): Boolean {
        val call = telephonySettingsSvc.setForwardingToVM(true)
        return try {
            withContext(Dispatchers.IO) { call.executeOrFalse() }
            true
        } catch (e: Exception) {
            Log.e(TAG, e)
            false
        }
    }

    /**
     * The second argument is always true, so setting a number here also sends the enabled flag.
     */
    override suspend fun setReroutingPhoneNumber(number: String?): Boolean {
        val call = telephonySettingsSvc.setReroutingPhoneNumber(number, true)
        return try {
            withContext(Dispatchers.IO) { call.executeOrFalse() }
            true
        } catch (e: Exception) {
            Log.e(TAG, e)
            false
        }
    }

    /**
     * A null timers value is passed straight to the service.
     */
    override suspend fun setRoutingTimers(timers: RoutingTimers?): Boolean {
        val call = telephonySettingsSvc.setRoutingTimers(timers)
        return try {
            withContext(Dispatchers.IO) { call.executeOrFalse() }
            true
        } catch (e: Exception) {
            Log.e(TAG, e)
            false
        }
    }

    /**
     * Success means the call returned any non-null result, so a returned false still counts as
     * success. Only null or an exception gives false.
     */
    override suspend fun setVoicemailEnabled(enabled: Boolean): Boolean {
        val call = voiceMailSvc.setVoicemailEnabled(enabled)
        return try {
            withContext(Dispatchers.IO) { call.getResultOrNull() } != null
        } catch (e: Exception) {
            Log.e(TAG, e)
            false
        }
    }

    /**
     * Unlike setVoicemailEnabled, this requires the result to be exactly true. Null, false or an
     * exception all give false.
     */
    override suspend fun setVoicemailNoRecording(flag: Boolean): Boolean {
        val call = voiceMailSvc.setVoicemailNoRecording(flag)
        return try {
            withContext(Dispatchers.IO) { call.getResultOrNull() } == true
        } catch (e: Exception) {
            Log.e(TAG, e)
            false
        }
    }

    /**
     * Uses executeOrFalse and discards its result, so unlike the two voicemail setters above, any
     * completed call reports true.
     */
    override suspend fun setVoicemailTimeout(timeout: Int): Boolean {
        val call = voiceMailSvc.setVoicemailTimeout(timeout)
        return try {
            withContext(Dispatchers.IO) { call.executeOrFalse() }
            true
        } catch (e: Exception) {
            Log.e(TAG, e)
            false
        }
    }

    /**
     * Reads the VOICEMAIL_ENABLED user setting, not voiceMailSvc. A missing setting or a failed
     * lookup gives false, and only a present setting with booleanValue true gives true.
     */
    override suspend fun isVoicemailEnabled(): Boolean {
        val call = userProfileSvc.getUserSetting(Settings.SettingKeys.VOICEMAIL_ENABLED)
        val bValue = try {
            withContext(Dispatchers.IO) { call.getResultOrNull() }
        } catch (e: Exception) {
            Log.e(TAG, e)
            null
        }
        return bValue != null && bValue.booleanValue
    }

    /**
     * Paired with setVoicemailNoRecording. A failure reads the same as recording being allowed.
     */
    override suspend fun isVoicemailNoRecording(): Boolean {
        val call = voiceMailSvc.isVoicemailNoRecording()
        return try {
            withContext(Dispatchers.IO) { call.getBooleanResultOrFalse() }
        } catch (e: Exception) {
            Log.e(TAG, e)
            false
        }
    }

    /**
     * Not a suspend function. It returns the cached agentReady without contacting any service, so
     * it is false until getGlobalAgentState or updateAgentState has run.
     */
    override fun isAgent(): Boolean {
        return agentReady
    }

    override fun updateAgentState(isReady: Boolean) {
        // Any agent state update marks the user as an agent, whatever the ready state
        agentReady = true
        // isReady is only logged, never stored, and the log label reads setAgentState although
        // this is updateAgentState.
        Log.i(TAG, "setAgentState: isReady: $isReady")
    }

    /**
     * Boolean query with the usual fallback: false on failure or when the service reports false.
     */
    override suspend fun canHandleBusyOptions(): Boolean {
        val call = telephonySettingsSvc.canHandleBusyOptions()
        return try {
            withContext(Dispatchers.IO) { call.getBooleanResultOrFalse() }
        } catch (e: Exception) {
            Log.e(TAG, e)
            false
        }
    }

    /**
     * A null option is forwarded as it is. The method returns true unless the call throws.
     */
    override suspend fun updateRoutingOption(option: String?): Boolean {
        val call = telephonySettingsSvc.updateRoutingOption(option)
        return try {
            withContext(Dispatchers.IO) { call.executeOrFalse() }
            true
        } catch (e: Exception) {
            Log.e(TAG, e)
            false
        }
    }

    // private variables

    @Volatile private var agentStatePerGroup : Boolean? = null
    /**
     * Starts as false. Only getGlobalAgentState writes it from a service result, and
     * updateAgentState only ever sets it to true.
     */
    private var agentReady : Boolean = false
}
