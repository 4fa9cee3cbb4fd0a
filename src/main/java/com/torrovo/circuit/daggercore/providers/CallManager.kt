/*
 * Declares call control around three writable call slots (first, second and incoming) and
 * read-only views of the current and active call. State that changes over time is exposed as
 * StateFlows. One-off notifications such as errors, transfer results and call endings are
 * SharedFlows. Command methods take a call id string and return Unit, so their outcome is seen
 * only through those flows and properties. Most commands have a suspend check with a matching
 * name, such as canMergeCall for mergeCall or isHoldAvailable for holdCall, that can be queried
 * first.
 */
package com.torrovo.circuit.daggercore.providers

import android.app.Activity

import com.torrovo.circuit.sdk.model.call.Call
import com.torrovo.circuit.sdk.model.call.CallStateEnum
import com.torrovo.ngtc.callrouting.CallDevices

import net.mirivio.protobuf.call.AtcCallInfo

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Interface used to inject callManager for usage within DaggerCore.
 */
interface CallManager {
    /**
     * firstCall, secondCall and incomingCall are writable and null while their slot is empty.
     */
    var firstCall: Call?

    var secondCall: Call?

    var incomingCall: Call?

    /**
     * Writable and empty while no call is current; currentCall may be null.
     */
    var currentCallId: String

    var isCallListScreenOpen: Boolean

    var isCallScreenOpen: Boolean

    /**
     * Non-null, unlike incomingCallId, which is nullable.
     */
    val firstCallId: String

    val secondCallId: String

    val incomingCallId: String?

    val currentCall: Call?

    val activeCall: Call?

    val currentCallNumber: String

    /**
     * The only writable number or name property; all the others are read-only.
     */
    var currentCallPeerUserName: String

    val activeCallNumber: String

    val activeCallPeerUserName: String

    val isIncomingCall: Boolean

    val isFirstCallIncoming: Boolean

    val isSecondCallIncoming: Boolean

    val isSecondCallOngoing: Boolean

    val isCurrentCallMuted: Boolean

    val firstCallNumber: String

    val firstCallPeerUserName: String

    val incomingCallNumber: String

    val incomingCallPeerUserName: String

    /**
     * A StateFlow that can be observed; isOnCall below is a plain read.
     */
    val isOnCallFlow: StateFlow<Boolean>

    val isOnCall: Boolean

    val currentCallTimeBase: Long?

    val firstCallStartTime: Long?

    val secondCallStartTime: Long?

    val currentCallState: CallStateEnum

    val isCurrentCallStateHolding: Boolean

    val isSecondCallInitiated: Boolean

    /**
     * The three call lists are non-null, so a caller gets an empty list, never null, when there
     * are no calls.
     */
    val currentCalls: List<Call>

    val currentLocalCalls: List<Call>

    val currentRemoteCalls: List<Call>

    val isIncomingCallForwarded: Boolean

    val isCurrentCallForwarded: Boolean

    val isRemoteCallForwarded: Boolean

    val currentCallForwardedTitle: String

    val incomingCallForwardedTitle: String

    val remoteCallForwardedTitle: String

    /**
     * Nullable, so observers must handle null as well as each CallStateEnum value; secondCallState
     * is the same.
     */
    val firstCallState: StateFlow<CallStateEnum?>

    val secondCallState: StateFlow<CallStateEnum?>

    val isFirstCallHeld: StateFlow<Boolean>

    val isFirstCallMuted: StateFlow<Boolean>

    val isSecondCallHeld: StateFlow<Boolean>

    val isSecondCallMuted: StateFlow<Boolean>

    /**
     * A plain Boolean, while the first and second call held states are flows.
     */
    val isCurrentCallHeld: Boolean

    val isCallInitiated: StateFlow<Boolean>

    val canPullRemoteCall: StateFlow<Boolean>

    /**
     * As a SharedFlow, only collectors active when a value is emitted see it, unless the flow
     * replays values.
     */
    val isPullCallSuccessEvent: SharedFlow<Boolean>

    /**
     * The current call with the given id, or null when none has it.
     */
    fun getIndicatorCall(callId: String?): Call?

    suspend fun canSwapCall(): Boolean

    suspend fun canPull(callId: String): Boolean

    suspend fun canAnswer(callId: String): Boolean

    suspend fun canMergeCall(): Boolean

    suspend fun canTransferCall(): Boolean

    suspend fun canConsultTransferCall(): Boolean

    suspend fun canSwapWithCallId(id: String): Boolean

    suspend fun canHangup(id: String): Boolean

    val updateCallScreenEvent: SharedFlow<Boolean>

    /**
     * Errors arrive as Int codes; errorFromOutgoingCall uses the same type.
     */
    val errorEvent: SharedFlow<Int>

    val isCallTransferred: SharedFlow<Boolean>

    val errorFromOutgoingCall: SharedFlow<Int>

    val isRemoteCall: StateFlow<Boolean>

    /**
     * Each hold, retrieve and push check comes in one overload without a call id and one that
     * takes a call id.
     */
    suspend fun isHoldAvailable(): Boolean

    suspend fun isHoldAvailable(callId: String): Boolean

    suspend fun isRetrieveAvailable(): Boolean

    suspend fun isRetrieveAvailable(callId: String): Boolean

    suspend fun isPushCallToAlternativeAvailable(): Boolean

    suspend fun isPushCallToAlternativeAvailable(callId: String): Boolean

    suspend fun isPushCallToDeskAvailable(): Boolean

    suspend fun isPushCallToDeskAvailable(callId: String): Boolean

    fun setSpeakerState(enabled: Boolean)

    fun updateCanDial()

    /**
     * Checks if all conditions are met for dialling out.
     */
    val canDial: StateFlow<Boolean>

    val endIncomingCallEvent: SharedFlow<Boolean>

    /**
     * Carries a String, while endIncomingCallEvent carries a Boolean.
     */
    val endCallEvent: SharedFlow<String>

    val remoteCallEvent: SharedFlow<Unit>

    fun openIncomingCallScreen(call: Call)

    fun openIncomingCallScreenForRemoteCall(call: Call)

    /**
     * @param withVideo if you want to answer this call by mobile video call
     * @param withAudio if you want to answer this call by mobile voice call
     * @param targets if not WebRtc, it will be answered by desk phone
     */
    fun answerCall(
        callId: String,
        targets: AtcCallInfo.Targets = AtcCallInfo.Targets.WebRTC,
        withAudio: Boolean = true,
        withVideo: Boolean = false
    )

    fun declineCall(callId: String)

    fun mergeCall()

    fun dialFromDevice(devices: CallDevices, number: String, name: String? = null)

    fun startCall(activity: Activity, number: String, name: String?)

    /**
     * targetsRequest defaults to null, while answerCall's targets default to WebRTC.
     */
    fun newCall(number: String, name: String? = null, targetsRequest: AtcCallInfo.Targets? = null)

    /**
     * Here and in the commands below, call is a String, not a Call.
     */
    fun swapCall(call: String)

    fun holdCall(call: String)

    fun retrieveCall(call: String)

    fun pullRemoteCall(call: String)

    fun transferCall(call: String, number: String?)

    fun toggleMuteCall(call: String)

    fun terminateCall(call: String)

    /**
     * Both push commands let the call id default to null.
     */
    fun pushCallToDesk(call: String? = null)

    fun pushCallToAlternativeNumber(call: String? = null)

    fun terminateAllCalls()

    /**
     * Initiate a new call
     */
    fun dial(number: String, peerUserName: String? = null)

    /**
     * Takes a Boolean, while hasMultipleRemoteCalls takes no argument.
     */
    suspend fun hasMultipleLocalCalls(hasMultipleItems: Boolean): Boolean

    suspend fun hasMultipleRemoteCalls(): Boolean

    /**
     * Not suspend, and it takes a nullable Call, so currentCall can be passed straight in.
     */
    fun isMergedCall(currentCall: Call?): Boolean

    fun saveDefaultCallDevice(devices: CallDevices)

    /**
     * Returns Unit, not Boolean, and shares its name with the canDial StateFlow.
     */
    fun canDial(phoneNumber: String?)

    suspend fun initFeatureList(): Array<String>

    suspend fun isNewCallAvailable(): Boolean
}
