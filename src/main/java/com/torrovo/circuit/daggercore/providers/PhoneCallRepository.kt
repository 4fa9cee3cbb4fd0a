/*
 * Declares the suspend contract for placing, answering, moving and controlling calls, together
 * with queries that report which actions a given call id allows. Results come back in two ways:
 * each function's return value, and two shared flows, one carrying lists of calls and one carrying
 * (call id, outcome) pairs for control actions. Each control action has a matching can… query that
 * takes the same call id, but the interface does not require calling the query first. Most methods
 * take a nullable call id, so the contract admits calls with no id.
 */
package com.torrovo.circuit.daggercore.providers

import com.torrovo.circuit.sdk.model.TelephonyDevices
import com.torrovo.circuit.sdk.model.call.Call
import com.torrovo.circuit.sdk.model.user.PhoneNumbers
import com.torrovo.ngtc.callrouting.CallDevices
import net.mirivio.protobuf.call.AtcCallInfo
import kotlinx.coroutines.flow.SharedFlow

interface PhoneCallRepository {
    /**
     * The queue of calls, each time getPhoneCalls reads it.
     */
    val call: SharedFlow<List<Call>>

    /**
     * The call id and outcome of each control action (end, hold, retrieve, swap, merge, transfer).
     */
    val polls: SharedFlow<Pair<String?, Boolean>>

    /**
     * origin and device default to null, so a plain dial needs only the number; the Call? return
     * type means a dial can yield no Call at all.
     */
    suspend fun dial(phoneNumber: String, origin: String? = null, device: String? = null): Call?
    suspend fun endCall(callId: String?): Boolean
    suspend fun holdCall(callId: String?): Boolean
    suspend fun retrieveCall(callId: String?): Boolean
    suspend fun toggleMute(callId: String?): Boolean
    suspend fun transferCall(callId: String?, number: String?): Boolean
    /**
     * Unlike the other control actions, mergeCall takes no call id, so the signature does not say
     * which calls are merged.
     */
    suspend fun mergeCall(): Boolean
    suspend fun swapCall(callId: String?): Boolean
    /**
     * answerCallForOsBiz shares this exact signature.
     */
    suspend fun answerCall(callId: String?, route: AtcCallInfo.Targets, isVideoCall: Boolean): Call?
    suspend fun answerCallForOsBiz(callId: String?, route: AtcCallInfo.Targets, isVideoCall: Boolean): Call?
    suspend fun pushLocalCallToPreferedDevice(callId: String?, route: AtcCallInfo.Targets): Call?
    suspend fun pullRemoteCall(callId: String?, isVideoCall: Boolean): Call?
    suspend fun getPhoneCalls(): List<Call>?
    suspend fun isNewCallAvailable(): Boolean?
    suspend fun hasMultipleLocalCalls(isVideoCall: Boolean): Boolean
    suspend fun hasMultipleRemoteCalls(): Boolean
    /**
     * This Boolean? query pairs with dialFromDevice below, which takes the same CallDevices value
     * plus the number to dial.
     */
    suspend fun isDialFromDeviceAvailable(callDevice: CallDevices): Boolean?
    suspend fun dialFromDevice(device: CallDevices, phoneNumber: String, origin: String? = null): Call?
    suspend fun isLocalCallActive(callId: String?): Boolean
    suspend fun isRemoteCallActive(callId: String?): Boolean
    suspend fun isTelephonyAvailable(): Boolean?
    suspend fun canAnswerOnDevice(callDevice: CallDevices, callId: String?): Boolean
    suspend fun canAnswerCall(callId: String?): Boolean
    suspend fun canHoldCall(callId: String?): Boolean
    suspend fun canRetrieveCall(callId: String?): Boolean
    suspend fun canHungUpCall(callId: String?): Boolean
    suspend fun canSwapCall(callId: String?): Boolean
    suspend fun canMergeCall(callId: String?): Boolean
    /**
     * Several queries return Boolean? rather than Boolean, so callers must handle null as a third
     * outcome distinct from false.
     */
    suspend fun canPushLocalCall(callId: String?): Boolean?
    suspend fun canTransferCall(callId: String?): Boolean
    suspend fun canConsultTransfer(callId: String?): Boolean
    suspend fun canPullRemoteCall(callId: String?): Boolean
    suspend fun canInitiateConsultationRemoteCall(): Boolean?
    suspend fun getAvailableFeatureList(): Array<String>?
    suspend fun isInitiatePhoneCallAllowed(): Boolean
    /**
     * In this overload the answer goes to callback instead of being returned, and timeOut bounds
     * the wait in a unit the signature does not fix.
     */
    suspend fun isInitiatePhoneCallAllowed(callback: (Boolean) -> Unit, timeOut: Long)
    suspend fun getMyPhoneNumbers(): PhoneNumbers?
    suspend fun getDevices(): TelephonyDevices?
}
