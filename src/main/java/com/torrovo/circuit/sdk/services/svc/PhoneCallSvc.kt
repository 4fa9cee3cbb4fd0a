/*
 * Binds telephone call control to the JavaScript service mobilePhoneCallSvc. Every @JsSync method
 * is a query that returns a value through SingleValueResultMapper, while the @JsPromise methods
 * carry out actions. Most can* queries share a name with the action they test, such as canHoldCall
 * and holdCall, so a caller can check an action before starting it. The actions that produce a
 * Call (answer, dial, pull and push) return ResultJsCall<Call>, and every other action returns
 * CompletableJsCall with UndefinedResultMapper.
 */
package com.torrovo.circuit.sdk.services.svc

import com.torrovo.circuit.call.CompletableJsCall
import com.torrovo.circuit.call.ResultJsCall
import com.torrovo.circuit.domain.annotation.JsPromise
import com.torrovo.circuit.domain.annotation.JsService
import com.torrovo.circuit.domain.annotation.JsSync
import com.torrovo.circuit.sdk.mappers.SingleValueResultMapper
import com.torrovo.circuit.sdk.mappers.UndefinedResultMapper
import com.torrovo.circuit.sdk.model.TelephonyDevices
import com.torrovo.circuit.sdk.model.call.Call
import com.torrovo.circuit.sdk.model.call.Participant
import com.torrovo.circuit.sdk.model.user.PhoneNumbers
import net.mirivio.protobuf.call.AtcCallInfo

/*
 * interface describes high level api for making and responding on telephone calls.
 */
@JsService(serviceName = "mobilePhoneCallSvc")
interface PhoneCallSvc {
    /**
     * When targets and withVideo are omitted they default to AtcCallInfo.Targets.WebRTC and true,
     * so answerCall(id) is the same as answerCall(id, WebRTC, true); the answered Call is the
     * result.
     */
    @JsPromise(functionName = "answerCall", resultMapper = SingleValueResultMapper::class)
    fun answerCall(callId: String?, targets: AtcCallInfo.Targets = AtcCallInfo.Targets.WebRTC, withVideo: Boolean = true): ResultJsCall<Call>

    /**
     * callId defaults to null here, as it does in canMergeCall, canSwapCall, mergeCall and
     * swapCall, so these can be called with no argument; the other methods with a nullable callId
     * still need it passed, even as null.
     */
    @JsSync(functionName = "canAnswerCall", resultMapper = SingleValueResultMapper::class)
    fun canAnswerCall(callId: String? = null): ResultJsCall<Boolean>

    /**
     * Takes a non-null deviceId alongside the nullable callId, so the check is made for one device
     * rather than for the call in general.
     */
    @JsSync(functionName = "canAnswerOnDevice", resultMapper = SingleValueResultMapper::class)
    fun canAnswerOnDevice(callId: String?, deviceId: String): ResultJsCall<Boolean>

    @JsSync(functionName = "canConsultTransfer", resultMapper = SingleValueResultMapper::class)
    fun canConsultTransfer(callId: String?): ResultJsCall<Boolean>

    /**
     * Takes the same non-null deviceId that dialFromDevice needs, so it can be checked with the
     * same value before dialing.
     */
    @JsSync(functionName = "canDialFromDevice", resultMapper = SingleValueResultMapper::class)
    fun canDialFromDevice(deviceId: String): ResultJsCall<Boolean>

    @JsSync(functionName = "canHangupCall", resultMapper = SingleValueResultMapper::class)
    fun canHangupCall(callId: String?): ResultJsCall<Boolean>

    @JsSync(functionName = "canHoldCall", resultMapper = SingleValueResultMapper::class)
    fun canHoldCall(callId: String?): ResultJsCall<Boolean>

    @JsSync(functionName = "canInitiateConsultationLocalCall", resultMapper = SingleValueResultMapper::class)
    fun canInitiateConsultationLocalCall(): ResultJsCall<Boolean>

    @JsSync(functionName = "canInitiateConsultationRemoteCall", resultMapper = SingleValueResultMapper::class)
    fun canInitiateConsultationRemoteCall(): ResultJsCall<Boolean>

    @JsSync(functionName = "canInitiatePhoneCall", resultMapper = SingleValueResultMapper::class)
    fun canInitiatePhoneCall(): ResultJsCall<Boolean>

    @JsSync(functionName = "canMergeCall", resultMapper = SingleValueResultMapper::class)
    fun canMergeCall(callId: String? = null): ResultJsCall<Boolean>

    @JsSync(functionName = "canPullRemoteCall", resultMapper = SingleValueResultMapper::class)
    fun canPullRemoteCall(callId: String?): ResultJsCall<Boolean>

    @JsSync(functionName = "canPushLocalCall", resultMapper = SingleValueResultMapper::class)
    fun canPushLocalCall(callId: String?): ResultJsCall<Boolean>

    @JsSync(functionName = "canRetrieveCall", resultMapper = SingleValueResultMapper::class)
    fun canRetrieveCall(callId: String?): ResultJsCall<Boolean>

    @JsSync(functionName = "canSwapCall", resultMapper = SingleValueResultMapper::class)
    fun canSwapCall(callId: String? = null): ResultJsCall<Boolean>

    @JsSync(functionName = "canTransferCall", resultMapper = SingleValueResultMapper::class)
    fun canTransferCall(callId: String?): ResultJsCall<Boolean>

    /**
     * callerId and locationId default to null, so dial(number) sends only the number; the new Call
     * is returned.
     */
    @JsPromise(functionName = "dial", resultMapper = SingleValueResultMapper::class)
    fun dial(number: String, callerId: String? = null, locationId: String? = null): ResultJsCall<Call>

    /**
     * Same arguments as dial with a leading deviceId, which has no default.
     */
    @JsPromise(functionName = "dialFromDevice", resultMapper = SingleValueResultMapper::class)
    fun dialFromDevice(deviceId: String, number: String, callerId: String? = null, locationId: String? = null): ResultJsCall<Call>

    /**
     * The result type has no value, so the caller only learns whether the JS promise completed or
     * failed.
     */
    @JsPromise(functionName = "endCall", resultMapper = UndefinedResultMapper::class)
    fun endCall(callId: String?): CompletableJsCall

    /**
     * Feature names come back as a String array, while getMergedCallParticipants returns a List.
     */
    @JsSync(functionName = "getAvailableFeatureList", resultMapper = SingleValueResultMapper::class)
    fun getAvailableFeatureList(): ResultJsCall<Array<String>>

    @JsSync(functionName = "getDevices", resultMapper = SingleValueResultMapper::class)
    fun getDevices(): ResultJsCall<TelephonyDevices>

    /**
     * Unlike most methods here, callId is non-null for this query.
     */
    @JsSync(functionName = "getMergedCallParticipants", resultMapper = SingleValueResultMapper::class)
    fun getMergedCallParticipants(callId: String): ResultJsCall<List<Participant>>

    @JsSync(functionName = "getMyPhoneNumbers", resultMapper = SingleValueResultMapper::class)
    fun getMyPhoneNumbers(): ResultJsCall<PhoneNumbers>

    @JsSync(functionName = "getPhoneCalls", resultMapper = SingleValueResultMapper::class)
    fun getPhoneCalls(): ResultJsCall<Array<Call>>

    @JsSync(functionName = "hasAnyCallInTransientState", resultMapper = SingleValueResultMapper::class)
    fun hasAnyCallInTransientState(): ResultJsCall<Boolean>

    @JsSync(functionName = "hasMultipleLocalCalls", resultMapper = SingleValueResultMapper::class)
    fun hasMultipleLocalCalls(flag: Boolean): ResultJsCall<Boolean>

    @JsSync(functionName = "hasMultipleRemoteCalls", resultMapper = SingleValueResultMapper::class)
    fun hasMultipleRemoteCalls(): ResultJsCall<Boolean>

    @JsPromise(functionName = "holdCall", resultMapper = UndefinedResultMapper::class)
    fun holdCall(callId: String?): CompletableJsCall

    @JsSync(functionName = "isConsultationAvailable", resultMapper = SingleValueResultMapper::class)
    fun isConsultationAvailable(): ResultJsCall<Boolean>

    @JsSync(functionName = "isLocalCallActive", resultMapper = SingleValueResultMapper::class)
    fun isLocalCallActive(callId: String?): ResultJsCall<Boolean>

    @JsSync(functionName = "isMergeCallAvailable", resultMapper = SingleValueResultMapper::class)
    fun isMergeCallAvailable(): ResultJsCall<Boolean>

    @JsSync(functionName = "isRemoteCallActive", resultMapper = SingleValueResultMapper::class)
    fun isRemoteCallActive(callId: String?): ResultJsCall<Boolean>

    @JsSync(functionName = "isTelephonyAvailable", resultMapper = SingleValueResultMapper::class)
    fun isTelephonyAvailable(): ResultJsCall<Boolean>

    @JsPromise(functionName = "mergeCall", resultMapper = UndefinedResultMapper::class)
    fun mergeCall(callId: String? = null): CompletableJsCall

    /**
     * withVideo defaults to true, the same as in answerCall.
     */
    @JsPromise(functionName = "pullRemoteCall", resultMapper = SingleValueResultMapper::class)
    fun pullRemoteCall(callId: String?, withVideo: Boolean = true): ResultJsCall<Call>

    /**
     * targets defaults to AtcCallInfo.Targets.Desk, whereas answerCall defaults to WebRTC, so the
     * two methods pick different targets when the argument is left out.
     */
    @JsPromise(functionName = "pushLocalCall", resultMapper = SingleValueResultMapper::class)
    fun pushLocalCall(callId: String?, targets: AtcCallInfo.Targets = AtcCallInfo.Targets.Desk): ResultJsCall<Call>

    @JsPromise(functionName = "retrieveCall", resultMapper = UndefinedResultMapper::class)
    fun retrieveCall(callId: String?): CompletableJsCall

    /**
     * Both callId and digits are non-null, and the digits travel as one string.
     */
    @JsPromise(functionName = "sendDigits", resultMapper = UndefinedResultMapper::class)
    fun sendDigits(callId: String, digits: String): CompletableJsCall

    @JsPromise(functionName = "swapCall", resultMapper = UndefinedResultMapper::class)
    fun swapCall(callId: String? = null): CompletableJsCall

    @JsPromise(functionName = "toggleMute", resultMapper = UndefinedResultMapper::class)
    fun toggleMute(callId: String?): CompletableJsCall

    /**
     * Both arguments are nullable but have no defaults, so each one must be passed, even as null.
     */
    @JsPromise(functionName = "transferCall", resultMapper = UndefinedResultMapper::class)
    fun transferCall(callId: String?, number: String?): CompletableJsCall
}
