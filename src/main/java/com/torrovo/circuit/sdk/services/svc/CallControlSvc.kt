package com.torrovo.circuit.sdk.services.svc

import androidx.annotation.Keep
import com.torrovo.circuit.call.CompletableJsCall
import com.torrovo.circuit.call.ResultJsCall
import com.torrovo.circuit.domain.annotation.JsAsync
import com.torrovo.circuit.domain.annotation.JsPromise
import com.torrovo.circuit.domain.annotation.JsService
import com.torrovo.circuit.domain.annotation.JsSync
import com.torrovo.circuit.sdk.mappers.DoubleValueResultMapper
import com.torrovo.circuit.sdk.mappers.NullResultMapper
import com.torrovo.circuit.sdk.mappers.SingleValueResultMapper
import com.torrovo.circuit.sdk.mappers.TripleValueResultMapper
import com.torrovo.circuit.sdk.mappers.UndefinedResultMapper
import com.torrovo.circuit.sdk.model.AddToCallParticipant
import com.torrovo.circuit.sdk.model.CallQualityRating
import com.torrovo.circuit.sdk.model.GetNetworkQualityInfo
import com.torrovo.circuit.sdk.model.MediaTypes
import com.torrovo.circuit.sdk.model.ReceiverConfiguration
import com.torrovo.circuit.sdk.model.ShareOption
import com.torrovo.circuit.sdk.model.call.Call
import net.mirivio.protobuf.call.AtcCallInfo
import net.mirivio.protobuf.call.MediaType
import net.mirivio.protobuf.call.RtcParticipant
import net.mirivio.protobuf.conversation.Participant
import net.mirivio.protobuf.rtc.RtcQualityRating
import net.mirivio.protobuf.rtc.RtcQuestion

/**
 * A service providing call control for audio and/or video calls. **/
@JsService(serviceName = "mobileCallControlSvc")
interface CallControlSvc {

    /**
     * Makes a call of a specified type. Call progress events (such as ringing) will
     * be communicated via an observers.
     *
     * @param conversationId conversation identifier of an individual user or group chat
     * @param type available [MediaType.audioType] and [MediaType.videoType]; by default [MediaType.audioType]
     *
     * @return resultHandler that will get the [Call] as its result.
     */
    @JsSync(functionName = "makeCall", resultMapper = TripleValueResultMapper::class)
    fun makeCall(conversationId: String, type: MediaType = net.mirivio.protobuf.call.MediaTypes.audioType()): ResultJsCall<Call>

    /**
     * Make or join conference call. Returns a active [Call] or null on failure
     *
     * @param conversationId conversation identifier of an individual user or group chat
     * @param type available [MediaType.audioType] and [MediaType.videoType]; by default [MediaType.audioType]
     *
     * @return resultHandler that will get the [Call] as its result.
     * */
    @JsAsync(functionName = "joinGroupCall", resultMapper = TripleValueResultMapper::class)
    fun joinGroupCall(conversationId: String, type: MediaType = net.mirivio.protobuf.call.MediaTypes.audioType()): ResultJsCall<Call>

    /**
     * When the `conversationId` is specified, returns the current call specific to that conversation.
     * Otherwise, returns the active call; that is, the most recent call for which the user has indicated interest.
     * If the sdk has not been able to successfully sign in to any providers, or if there is no active call its
     * result will be `undefined`.
     *
     * @param conversationId conversation identifier of an individual user or group chat
     *
     * @return resultHandler that will get the [Call] as its result, or <code>undefined</code>
     * if sign-in is an issue or there is no active call
     * */
    @JsSync(functionName = "getCalls", resultMapper = SingleValueResultMapper::class)
    fun getCalls(conversationId: String? = null): ResultJsCall<Array<Call?>>

    /**
     * Sets whether remote video is disabled by default.
     *
     * @param disabled `True` - remote video disabled by default
     *                 `False` - remote video enabled by default
     */
    @JsSync(functionName = "setDisableRemoteVideoByDefault", resultMapper = UndefinedResultMapper::class)
    fun setDisableRemoteVideoByDefault(disabled: Boolean): CompletableJsCall

    /**
     * Gets whether remote video is disabled by default.
     */
    @JsSync(functionName = "getDisableRemoteVideoByDefault", resultMapper = SingleValueResultMapper::class)
    fun getDisableRemoteVideoByDefault(): ResultJsCall<Boolean>

    /**
     * Gets the network quality of both outgoing and incoming segments of media.
     *
     * @param callId The call Id
     *
     * @return resultHandler that will get the [GetNetworkQualityInfo] of the call.
     */
    @JsSync(functionName = "getNetworkQualityInfo", resultMapper = SingleValueResultMapper::class)
    fun getNetworkQualityInfo(callId: String? = null): ResultJsCall<GetNetworkQualityInfo>

    /**
     * Gets a list of current calls, if any, that have not yet been answered or terminated.
     * In the case of [getCalls], this will include both incoming and outgoing calls
     * that are either outputting or receiving media. If the SDK hasn't been able to
     * sign in to any providers, or if there is no active call, then this will be an
     * empty array.
     *
     * @return resultHandler that will get current list of active calls.
     */
    @JsSync(functionName = "getAtcCalls", resultMapper = SingleValueResultMapper::class)
    fun getAtcCalls(conversationId: String? = null): ResultJsCall<Array<Call?>>


    /**
     * Gets the ATC devices. *
     *
     * @return resultHandler will get the array of [AtcCallInfo.Position] instances.
     */
    @JsSync(functionName = "getPushDevices", resultMapper = SingleValueResultMapper::class)
    fun getPushDevices(): ResultJsCall<Array<AtcCallInfo.Position?>>

    /**
     * Determines whether PIN-protected video conferencing is supported by a conversation.
     * @param conversationId The ID of the conversation that the user is in the process of dialing into.
     * @return resultHandler that will get `true` if the conversation is PIN-protected video and currently online; otherwise, `false`.
     */
    @JsSync(functionName = "isPinVideoSupported", resultMapper = SingleValueResultMapper::class)
    fun isPinVideoSupported(conversationId: String): ResultJsCall<Boolean>


    /**
     * Retrieve incoming call
     * @return resultHandler that will get the [Call] object
     */
    @JsSync(functionName = "getIncomingCall", resultMapper = SingleValueResultMapper::class)
    fun getIncomingCall(callId: String? = null): ResultJsCall<Call>

    /**
     * Determines pushed call
     * @return resultHandler that will get `True` if connection in progress; otherwise, `False`.
     */
    @JsSync(functionName = "isConnectionInProgress", resultMapper = SingleValueResultMapper::class)
    fun isConnectionInProgress(): ResultJsCall<Boolean>

    /**
     * Gets the active call. If the SDK hasn't been able to sign in to any providers,
     * or if there is no active call, callback will receive an error.
     *
     * @return resultHandler that will get the current active call
     */
    @JsSync(functionName = "getActiveCall", resultMapper = SingleValueResultMapper::class)
    fun getActiveCall(): ResultJsCall<Call>

    /**
     * Answers an incoming call with a specified media type. If there is no incoming call, nothing happens.
     *
     * @param callId The id of the call.
     * @param type available [MediaType.audioType] and [MediaType.videoType]; by default [MediaType.audioType]
     *
     * @return resultHandler that will get active [Call] as successful result.
     */
    @JsAsync(functionName = "answerCall", resultMapper = TripleValueResultMapper::class)
    fun answerCall(callId: String, type: MediaType = net.mirivio.protobuf.call.MediaTypes.audioType()): ResultJsCall<Call>

    /**
     * Drops the current call. If there is no current call, nothing happens.
     *
     * @param callId id for which the call should be dropped.
     *
     * @return resultHandler that will get called with <code>null</code> indicating success. Or
     *  <code>undefined</code> if the callback is unable to process this operation
     */
    @JsAsync(functionName = "endCall", resultMapper = UndefinedResultMapper.UndefinedIsError::class)
    fun endCall(callId: String): CompletableJsCall

    /**
     * Retrieves a held call.
     *
     * @param callId id for which the call should be retrieved.
     */
    @JsAsync(functionName = "retrieveCall", resultMapper = UndefinedResultMapper::class)
    fun retrieveCall(callId: String): CompletableJsCall

    /**
     * Transfers a call with the specified call id to the specified destination.
     *
     * @param callId the id of the call that will be transfered
     * @param targetId the id of the called party
     *
     * @return resultHandler will get called with error or no error.
     */

    @JsAsync(functionName = "transferCall", resultMapper = UndefinedResultMapper::class)
    fun transferCall(callId: String, targetId: String): CompletableJsCall

    /**
     * Pulls a local call into the currently active local device.
     *
     * @param callId id for which the call should be pulled.
     */
    @JsAsync(functionName = "pullRemoteCall", resultMapper = TripleValueResultMapper::class)
    fun pullRemoteCall(callId: String, sendModifyMediaRequest: Boolean = true): ResultJsCall<Call>

    /**
     * Pushes a local call out from the currently active local device.
     *
     * @param callId id for which the call should be pushed.
     */
    @JsAsync(functionName = "pushLocalCall", resultMapper = TripleValueResultMapper::class)
    fun pushCall(callId: String, targets: AtcCallInfo.Targets): ResultJsCall<Call>

    /**
     * Toggle microphone status on local device.
     *
     * @param callId id for which the toggle mute should be pushed.
     */
    @JsAsync(functionName = "toggleMute", resultMapper = UndefinedResultMapper::class)
    fun toggleMute(callId: String): CompletableJsCall

    /**
     * Mute the user with the given user id, or unmute if already muted.
     *
     * @param participant  The RTC participant
     */
    @JsAsync(functionName = "toggleMuteParticipant", resultMapper = SingleValueResultMapper::class)
    fun toggleMuteParticipant(callId: String, participant: RtcParticipant): ResultJsCall<String>

    /** Mute local video
     * @param callId call id. If the call are undefied callback will raise the exception:
     *  <code>Unable to toggle video: no call</code>.
     *
     * @return No result. If you need to known when opertion done - specify callback.
     */
    @JsAsync(functionName = "toggleVideo", resultMapper = UndefinedResultMapper::class)
    fun toggleVideo(callId: String): CompletableJsCall


    /** Mute remote video
     * @param callId call id. If the call are undefied callback will raise the exception:
     *  <code>Unable to toggle remote video: no call</code>.
     *
     * @return No result. If you need to known when opertion done - specify callback.
     */
    @JsAsync(functionName = "toggleRemoteVideo", resultMapper = UndefinedResultMapper::class)
    fun toggleRemoteVideo(callId: String): CompletableJsCall

    /**
     * Mute the video of a user with the given user id, or unmute if already muted.
     *
     * @param callId the id of the call
     * @param participant the RTC participant to be muted/unmuted
     *
     * @return No result. If you need to known when opertion done - specify callback.
     */
    @JsAsync(functionName = "toggleVideoParticipant", resultMapper = SingleValueResultMapper::class)
    fun toggleVideoParticipant(callId: String, participant: RtcParticipant): ResultJsCall<String>

    ///  Changes the HD video settings of the call.
    ///  <param name="callId">The call Id</param>
    ///  <param name="multicastOn">The state of the multicast routing; `true` to enable multicast, otherwise false.</param>
    ///  <param name="maxMediaBandwidthHDVideo">The maximum media bandwidth; optional.</param>
    ///  <param name="multicastPort">The multicast port.</param>

    @JsSync(functionName = "changeHDVideo")
    public fun changeHDVideo(
        callId: String,
        multicastOn: Boolean = true,
        maxMediaBandwidthHDVideo: Any? = null,
        multicastPort: String
    ): CompletableJsCall

    /**
     * Switches the video of the call to SD.
     * @param callId the id of the call.
     * @param multicastOn `true` to enable multicast, otherwise false.
     * @param portNumber the port number to use.
     * */
    @JsSync(functionName = "changeSDVideo")
    fun changeSDVideo(callId: String, multicastOn: Boolean = false, portNumber: String? = null): CompletableJsCall

    /**
     * Changes the video resolution of the call.
     * @param callId the id of the call.
     * @param portNumber the port number to use.
     * */
    @JsSync(functionName = "changeVideoResolution")
    fun changeVideoResolution(callId: String, portNumber: String): CompletableJsCall


    /**
     * Puts a call on hold if possible
     *
     * @param callId id for which the call should be held.
     */
    @JsAsync(functionName = "holdCall", resultMapper = UndefinedResultMapper::class)
    fun holdCall(callId: String): CompletableJsCall

    /**
     * Merge two call to new conference.
     * @param callId id for which the two call should be merged.
     */
    @JsAsync(functionName = "mergeCall", resultMapper = UndefinedResultMapper::class)
    fun mergeCall(callId: String): CompletableJsCall

    /** Sends DTMF tones.
     *
     * @param callId id of the call.
     * @param digits Digits to send.
     */
    @JsSync(functionName = "sendDigits")
    fun sendDigits(callId: String, digits: String): CompletableJsCall


    /**
     * Starts a conference call with the given call options.
     *
     *  @param conversationId conversation Id.
     *  @param type the media type of the call.
     *  @param callOptions options such as the desired region.
     */
    @JsSync(functionName = "startConferenceWithOptions")
    fun startConferenceInRegion(conversationId: String, type: MediaType, callOptions: CallOptions): CompletableJsCall

    @Keep
    data class CallOptions(val desiredRegion: String?)


    /**
     * Starts a conference call. Conference call progress events (such as ringing) will be communicated via an
     * observers.
     *
     * @param conversationId conversation identifier of an individual user or group chat
     */
    @JsSync(functionName = "startConference", resultMapper = UndefinedResultMapper::class)
    fun startConference(conversationId: String, type: MediaType = net.mirivio.protobuf.call.MediaTypes.audioType()): CompletableJsCall

    /**
     * starting recording a call.
     *
     *  @param enabled whether recording is requested.
     */
    @JsSync(functionName = "startRecording", resultMapper = UndefinedResultMapper::class)
    fun startRecording(enabled: Boolean): CompletableJsCall

    /**
     * Stop the recording of a call of any type
     *  @param types Data object allowing to fine tune which media types to record
     *
     */
    @JsSync(functionName = "stopRecording", resultMapper = UndefinedResultMapper::class)
    fun stopRecording(types: MediaTypes? = null): CompletableJsCall

    /**
     * starting recording a call.
     *
     * @param types Data object allowing to fine tune which types to record
     */

    @JsSync(functionName = "startRecording", resultMapper = UndefinedResultMapper::class)
    fun startRecording(types: MediaTypes): CompletableJsCall


    /**
     * Tell meeting server to start transcription recording
     */
    @JsSync(functionName = "startTranscription")
    fun startTranscription(): CompletableJsCall

    /**
     * Send a request to meeting server to stop transcription recording
     */
    @JsSync(functionName = "stopTranscription")
    fun stopTranscription(): CompletableJsCall


    /**
     * Send a request to meeting server to start individual transcription recording for the provided participant id
     *  @param participantId target participant id
     */
    @JsSync(functionName = "startRecordingParticipant")
    fun startRecordingParticipant(participantId: String): CompletableJsCall


    /**
     * Swaps the held call with the engaged call.
     *
     * @param callId id of the call.
     */
    @JsAsync(functionName = "swapCall", resultMapper = UndefinedResultMapper::class)
    fun swapCall(callId: String): CompletableJsCall


    /**
     * Add the user with the given user id and specific participant role to a Jive room call.
     *
     * @param callId - Call id
     * @param participant - Details of the particpant being added to the room
     */
    @JsSync(functionName = "addParticipantToRtcSession", resultMapper = UndefinedResultMapper::class)
    fun addParticipantToRtcSession(callId: String, participant: AddToCallParticipant): CompletableJsCall

    /**
     * Add the user with the given user id and specific conversation.
     *
     * @param conversationSquareId - conversation id
     * @param participant - Details of the particpant being added
     */
    @JsSync(functionName = "addParticipantToCall", resultMapper = UndefinedResultMapper::class)
    fun addParticipantToCall(conversationSquareId: String, participant: Participant): CompletableJsCall

    /**
     * Sends the pointer position of the participant.
     *
     * @param callId the id of the call
     * @param x the horizontal position of the pointer
     * @param y the vertical position of the pointer
     */
    @JsSync(functionName = "sendParticipantPointer")
    fun sendParticipantPointer(callId: String, x: Float, y: Float): CompletableJsCall

    /**
     * Remove the user with the given user id from a Jive room call.
     *
     * @param callId - Call id
     * @param participant - Details of the participant to be removed
     */
    @JsAsync(functionName = "dropParticipant", resultMapper = SingleValueResultMapper::class)
    fun dropParticipant(callId: String, participant: RtcParticipant): ResultJsCall<String>

    /**
     * Tell meeting bot about stage invitation status or to disconnect meeting participant
     * @param participantId  participant to update
     * @param value  if `false` -> completly disconnect participant from meeting else if `true` -> is invited to stage
     */
    @JsAsync(functionName = "inviteToStageAnswer", resultMapper = UndefinedResultMapper::class)
    fun inviteToStageAnswer(participantId: Int, value: Boolean): CompletableJsCall

    /**
     * Send a request to meeting bot to remove the user from the stage
     *
     * @param callId `callId` of the Call object (must be a Jive Room conference call)
     */
    @JsAsync(functionName = "removeFromStage", resultMapper = SingleValueResultMapper::class)
    fun removeFromStage(callId: String): ResultJsCall<String>

    /**
     * Return the questions or/and comments asked by participants ordered by date from most to less recent;
     *  @param offset Skip offset elements starting from record 0 (used for sorting).
     *  @param limit The maximum number of records to be returned after skipping offset records.
     */
    @JsAsync(functionName = "getQuestions", resultMapper = DoubleValueResultMapper::class)
    fun getQuestions(offset: Int, limit: Int): ResultJsCall<Array<RtcQuestion>>


    /**
     * Add screen sharing (set share option to 'screen') for an RTC session
     *
     * @param callId `callId` of the Call object (must be a Jive Room conference call)
     */
    @JsAsync(functionName = "addScreenShare", resultMapper = UndefinedResultMapper::class)
    fun addScreenShare(callId: String, shareOption: ShareOption = ShareOption.SCREEN): CompletableJsCall

    /**
     * Raises or lowers a question in a call.
     * @param callId `callId` of the Call object.
     * @param raiseQuestion `true` to raise, `false` to lower.
     */
    @JsAsync(functionName = "raiseQuestion", resultMapper = DoubleValueResultMapper::class)
    fun raiseQuestion(callId: String, raiseQuestion: Boolean): ResultJsCall<String>


    /**
     * Removes a screen sharing (set share option to 'none') for an RTC session
     *
     * @param callId `callId` of the Call object (must be a Jive Room conference call)
     */
    @JsAsync(functionName = "removeScreenShare", resultMapper = UndefinedResultMapper::class)
    fun removeScreenShare(callId: String): CompletableJsCall

    /**
     * Check if can start screen share
     *  @param callId - Call id
     */
    @JsSync(functionName = "canStartScreenShare", resultMapper = SingleValueResultMapper::class)
    fun canStartScreenShare(callId: String): ResultJsCall<Boolean>

    /**
     * Calls the JS function "renegotiateMedia" on the "mobileCallControlSvc" service for the call
     * with this id. UndefinedResultMapper is paired with CompletableJsCall, as for holdCall and
     * retrieveCall, so callers learn only completion or failure and never get a value back. The
     * string in functionName is the bridge contract. The Kotlin method can be renamed freely, but
     * the string must match the JS function name exactly, or the call has nothing to reach. No
     * check is made here on an empty or unknown callId, so any such error comes back through the
     * CompletableJsCall.
     */
    @JsAsync(functionName = "renegotiateMedia", resultMapper = UndefinedResultMapper::class)
    fun renegotiateMedia(callId: String): CompletableJsCall

    /**
     * Passes its single string argument, meida, unchanged to the JS function "muteRtcSession".
     * Unlike the other call-scoped methods here, it takes no callId, so no argument selects the
     * call. The result is completion only, with no value. The parameter name is part of the Kotlin
     * API for named arguments, so renaming it breaks any caller that writes meida = ...
     */
    @JsAsync(functionName = "muteRtcSession", resultMapper = UndefinedResultMapper::class)
    fun muteRtcSession(meida: String): CompletableJsCall


    /**
     * Sets the incoming video streams of the call.
     *
     * @param callId the id of the call
     * @param receivingStreams optional receiver configurations of the streams
     */
    @JsPromise(functionName = "setIncomingVideoStreams", resultMapper = UndefinedResultMapper::class)
    fun setIncomingVideoStreams(callId: String, receivingStreams: List<ReceiverConfiguration>? = null): CompletableJsCall

    /**
     * The Kotlin name and the JS name differ: this invokes "getConferenceParticipants", so a
     * search of the JS side for getCallParticipants finds nothing. Renaming the Kotlin method
     * leaves the bridge target unchanged, because only the annotation string is used for it. The
     * result type is a List with non-null RtcParticipant elements, while getCalls and getAtcCalls
     * return arrays with nullable entries. Code that walks the participants therefore has no null
     * elements to skip, but changing the result type to an array would change every caller. The id
     * is passed through unchecked, so an empty or unknown id is reported only through the
     * ResultJsCall.
     */
    @JsPromise(functionName = "getConferenceParticipants", resultMapper = SingleValueResultMapper::class)
    fun getCallParticipants(id: String): ResultJsCall<List<RtcParticipant>>

    /**
     * Submit the call quality rate at the end of a call.
     * @param callQualityRating call quality rate provided by the user.
     */
    @JsAsync(functionName = "submitCallQualityRating", resultMapper = NullResultMapper::class)
    fun submitCallQualityRating(callQualityRating: CallQualityRating, rating: RtcQualityRating): CompletableJsCall

}
