/*
 * Connects a JavaScript-facing peer connection interface to an org.webrtc PeerConnection. The
 * outer handler builds a Client, asks PeerConnectionManager for the native connection using the
 * Client's observer, and returns the Client. Calls from the caller side (offers, answers,
 * descriptions, tracks, transceivers, stats) go straight to the connection. Every WebRTC callback
 * the caller cares about is turned into strings or handler wrappers and posted through the
 * Client's LooperExecutor to the base-class callbacks, which are keyed by the native pointer.
 * Local and remote stream wrappers live in two sets that close() empties, and descriptions pass
 * through SdpUtils DTMF validation before being applied.
 */
package com.torrovo.circuit.sdk.rtc.js.handlers

import android.annotation.SuppressLint

import com.google.gson.JsonObject
import com.torrovo.circuit.sdk.core.js.handlers.MediaStreamHandler
import com.torrovo.circuit.sdk.core.js.handlers.MediaStreamTrackHandler
import com.torrovo.circuit.sdk.core.js.handlers.RTCDTMFSenderHandler
import com.torrovo.circuit.sdk.core.js.handlers.RTCPeerConnectionHandler
import com.torrovo.circuit.sdk.core.js.handlers.RTCReceiverHandler
import com.torrovo.circuit.sdk.core.js.handlers.RTCSenderHandler
import com.torrovo.circuit.sdk.core.js.handlers.RTCTransceiverHandler
import com.torrovo.circuit.sdk.core.json.JsonManager
import com.torrovo.circuit.sdk.log.Log
import com.torrovo.circuit.sdk.rtc.PeerConnectionManager
import com.torrovo.circuit.sdk.rtc.WebRTCUtility
import com.torrovo.circuit.sdk.rtc.util.LooperExecutor
import com.torrovo.circuit.sdk.rtc.util.SdpUtils

import java.util.Locale

import org.json.JSONException
import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.MediaStreamTrack
import org.webrtc.PeerConnection
import org.webrtc.RtpReceiver
import org.webrtc.RtpSender
import org.webrtc.RtpTransceiver
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import org.webrtc.StatsReport


@SuppressLint("LongLogTag")
class CircuitRTCPeerConnectionHandler(
    private val jsonManager: JsonManager,
    private val peerConnectionManager: PeerConnectionManager
) : RTCPeerConnectionHandler {
    /**
     * The factory reports UNINITIALIZED, whereas each Client it creates returns UNIFIED_PLAN from
     * its own getSemanticType.
     */
    override fun getSemanticType(): RTCPeerConnectionHandler.SDPSemanticType {
        return RTCPeerConnectionHandler.SDPSemanticType.UNINITIALIZED
    }

    override fun createClient(
        iceConfig: String,
        pcConstraints: String,
        nativePointer: Long
    ): RTCPeerConnectionHandler.Client? {
        // The ICE configuration may carry TURN credentials, so only its size is logged
        Log.i("CREATECLIENT", "CREATE_CLIENT_ICE_CONFIG (" + iceConfig.length + " chars)")
        // The Client has to exist before the connection, because its observer is passed into
        // createPeerConnection.
        val client = Client(
            jsonManager, peerConnectionManager,
            nativePointer
        )
        // This fills the Client's lateinit connection; any Client method that touched connection
        // before this point would throw UninitializedPropertyAccessException.
        client.setPeerConnection(peerConnectionManager.createPeerConnection(iceConfig, pcConstraints, client.observer))
        return client
    }

    /**
     * Wraps one PeerConnection. Requests from the caller run on the calling thread, while observer
     * callbacks are re-posted to a LooperExecutor that starts at construction and stops in
     * close(). nativePointer is handed to each base observer class.
     */
    class Client(
        jsonManager: JsonManager,
        private val peerConnectionManager: PeerConnectionManager,
        nativePointer: Long
    ) : RTCPeerConnectionHandler.Client {
        /**
         * Set only through setPeerConnection; because it is lateinit, reading it before then
         * throws.
         */
        private lateinit var connection: PeerConnection
        /**
         * Public so that createClient can pass it to createPeerConnection before connection
         * exists.
         */
        val observer: PeerConnection.Observer = Observer(nativePointer)
        private val executor: LooperExecutor = LooperExecutor(THREAD_NAME)
        /**
         * Wrappers for streams accepted by addLocalStream; getLocalStreams copies them out, and
         * generateStreamIdForSdp takes a stream ID from here.
         */
        private val localStreamHandlers = HashSet<CircuitMediaStreamHandler>()
        /**
         * Filled by Observer.onAddStream, reduced by onRemoveStream, read by getRemoteStreams and
         * emptied by close.
         */
        private val remoteStreamHandlers = HashSet<CircuitMediaStreamHandler>()
        /**
         * One SDP observer serves createOffer, createAnswer and both set-description calls, so its
         * callbacks do not say which request finished.
         */
        private val mSdpObserver: SDPObserver = SDPObserver(nativePointer)
        private val mStatsObserver: StatsObserver = StatsObserver(jsonManager, nativePointer)
        /**
         * Set by createDTMFSender. getSenders, Observer.onAddStream and the ICE state handler
         * later swap its rtpSender for the connection's current audio sender.
         */
        var circuitDtmfSenderHandler: CircuitRTCDTMFSenderHandler? = null
        
        init {
            // Started before the connection exists, so the observers can post to it from the first
            // callback on; close() calls requestStop.
            executor.requestStart()
        }

        companion object {
            private const val TAG = "CircuitRTCPeerConnectionHandler"
            /**
             * Key names for the JSON strings built in getLocalDescription, getRemoteDescription
             * and Observer.onIceCandidate.
             */
            private const val FIELD_CANDIDATE = "candidate"
            private const val FIELD_SDP = "sdp"
            private const val FIELD_SDP_MLINE_INDEX = "sdpMLineIndex"
            private const val FIELD_SDP_MID = "sdpMid"
            private const val FIELD_TYPE = "type"
            private const val THREAD_NAME = "CircuitRTCPeerConnectionHandlerThread"
        }

        /**
         * The fields come straight from the caller; sdpMid and sdpMLineIndex name the media
         * section the candidate belongs to.
         */
        override fun addIceCandidate(sdpMid: String, sdpMLineIndex: Int, sdp: String) {
            connection.addIceCandidate(IceCandidate(sdpMid, sdpMLineIndex, sdp))
        }

        override fun addLocalStream(handler: MediaStreamHandler) {
            // Only CircuitMediaStreamHandler exposes a native MediaStream, so any other
            // implementation is rejected with a ClassCastException that names both types.
            val audioStreamObject = handler as? CircuitMediaStreamHandler
                ?: throw ClassCastException(
                    "Expected value type "
                            + CircuitMediaStreamHandler::class.java.canonicalName
                            + ". Actual is " + handler.javaClass.canonicalName
                )
            // The wrapper is kept only when the connection accepts the stream, so a refused stream
            // never appears in getLocalStreams.
            if (connection.addStream(audioStreamObject.stream)) {
                localStreamHandlers.add(audioStreamObject)
            }
        }

        override fun addTrack(track: MediaStreamTrackHandler, streamIds: Array<String>?): RTCSenderHandler {
            Log.i("CircuitRTCPeerConnectionHandler", "addTrack track %s ", track.id)
            val trackObject = track as? CircuitMediaStreamTrackHandler
                ?: throw ClassCastException(
                    "Expected value type "
                            + CircuitMediaStreamTrackHandler::class.java.canonicalName
                            + ". Actual is " + track.javaClass.canonicalName
                )
            // A null streamIds array is passed on as null rather than as an empty list; if the
            // connection returns no sender, the !! raises a NullPointerException instead of
            // producing a wrapper.
            return CircuitRTCSenderHandler(
                connection.addTrack(
                    trackObject.track,
                    if (streamIds != null) streamIds.toList() else null
                )!!
            )
        }

        override fun addTransceiver(track: MediaStreamTrackHandler, direction: RTCTransceiverHandler.RTCTransceiverDirection, streamIds: Array<String>?): RTCTransceiverHandler {
            // Maps each of the four handler directions one to one onto the WebRTC enum. The when
            // is exhaustive, so a new direction value would stop this from compiling until it is
            // mapped.
            val init: RtpTransceiver.RtpTransceiverInit = RtpTransceiver.RtpTransceiverInit(
                when (direction) {
                    RTCTransceiverHandler.RTCTransceiverDirection.INACTIVE -> RtpTransceiver.RtpTransceiverDirection.INACTIVE
                    RTCTransceiverHandler.RTCTransceiverDirection.SEND_RECV -> RtpTransceiver.RtpTransceiverDirection.SEND_RECV
                    RTCTransceiverHandler.RTCTransceiverDirection.SEND_ONLY -> RtpTransceiver.RtpTransceiverDirection.SEND_ONLY
                    RTCTransceiverHandler.RTCTransceiverDirection.RECV_ONLY -> RtpTransceiver.RtpTransceiverDirection.RECV_ONLY
                }
            )
            val trackObject = track as? CircuitMediaStreamTrackHandler
                ?: throw ClassCastException(
                    "Expected value type "
                            + CircuitMediaStreamTrackHandler::class.java.canonicalName
                            + ". Actual is " + track.javaClass.canonicalName
                )
            return CircuitRTCTransceiverHandler(
                connection.addTransceiver(
                    trackObject.track,
                    init
                )
            )
        }

        /**
         * Order of teardown: the manager closes the connection, both stream sets are emptied, and
         * then the executor is asked to stop.
         */
        override fun close() {
            Log.i(TAG, "close: $connection")
            peerConnectionManager.closePeerConnection(connection)
            localStreamHandlers.clear()
            remoteStreamHandlers.clear()
            executor.requestStop()
        }

        /**
         * Constraints arrive as JSON and are converted by WebRTCUtility. The answer or error comes
         * back later through mSdpObserver, not from this call.
         */
        override fun createAnswer(jsonSdpConstraints: String) {
            Log.i(TAG, "createAnswer: $jsonSdpConstraints")
            connection.createAnswer(mSdpObserver, WebRTCUtility.convertToSdpConstraints(jsonSdpConstraints))
        }

        override fun createDTMFSender(trackHandler: MediaStreamTrackHandler, nativePointer: Long): RTCDTMFSenderHandler? {
            val mediaStreamTrackHandler = trackHandler as? CircuitMediaStreamTrackHandler
                ?: throw ClassCastException(
                    "Expected value type "
                            + CircuitMediaStreamTrackHandler::class.java.canonicalName
                            + ". Actual is " + trackHandler.javaClass.canonicalName
                )
            // This ID is what findAudioSenderWithRetry matches against each sender's track.
            val trackId = mediaStreamTrackHandler.track.id()!!
            
            // Retry lookup with logging
            val sender = findAudioSenderWithRetry(trackId, 5)
            
            if (sender == null) {
                Log.e(TAG, "createDTMFSender: failed to find a sender with requested track ID: $trackId after retries")
                return null
            }
            
            // Validate track state before creating DTMF sender
            val track = sender.track()
            // A sender can exist without a track; in that case no DTMF handler is created.
            if (track == null) {
                Log.e(TAG, "createDTMFSender: sender has no track associated")
                return null
            }
            
            val trackState = track.state()
            Log.i(TAG, "createDTMFSender: track state is $trackState for trackId: $trackId")
            
            // A track that is not LIVE is only logged; the handler is still created and returned.
            if (trackState != MediaStreamTrack.State.LIVE) {
                Log.w(TAG, "createDTMFSender: track not in LIVE state, current state: $trackState")
            }
            
            // Stored as well as returned so that later sender refreshes can reach it; a second
            // call replaces the earlier handler.
            circuitDtmfSenderHandler = CircuitRTCDTMFSenderHandler(sender, nativePointer)
            return circuitDtmfSenderHandler
        }
        
        /**
         * Find the audio sender for a track, retrying with a short pause between attempts
         */
        private fun findAudioSenderWithRetry(trackId: String, maxRetries: Int): RtpSender? {
            // Each attempt scans connection.senders for one whose track has the requested ID and
            // kind "audio". With maxRetries 5, attempts 1 to 4 each sleep 50 ms after a miss and
            // attempt 5 does not, so the worst case waits 200 ms.
            for (attempt in 1..maxRetries) {
                val sender = connection.senders.firstOrNull { 
                    it.track()?.id() == trackId && it.track()?.kind() == "audio" 
                }
                
                if (sender != null) {
                    Log.i(TAG, "Found audio sender for track $trackId on attempt $attempt")
                    return sender
                }
                
                if (attempt < maxRetries) {
                    Log.w(TAG, "Audio sender not found for track $trackId, attempt $attempt/$maxRetries, retrying...")
                    try {
                        Thread.sleep(50)
                    } catch (e: InterruptedException) {
                        // Restores the interrupt flag and stops retrying, so the caller sees an
                        // ordinary miss.
                        Thread.currentThread().interrupt()
                        return null
                    }
                }
            }
            
            Log.e(TAG, "Failed to find audio sender for track $trackId after $maxRetries attempts")
            return null
        }

        override fun createEmptyStream(): MediaStreamHandler {
            val stream = peerConnectionManager.createMediaStream()
            // The manager's result must already implement MediaStreamHandler; otherwise a
            // ClassCastException is thrown, and its message reads "null" when the manager returned
            // null.
            return stream as? MediaStreamHandler
                ?: throw ClassCastException(
                    "Expected value type "
                            + MediaStreamHandler::class.java.canonicalName
                            + ". Actual is " + stream?.javaClass?.canonicalName
                )
        }

        /**
         * Follows the same path as createAnswer. The offer arrives in SDPObserver.onCreateSuccess
         * and is not applied here; a later setLocalDescription call applies it.
         */
        override fun createOffer(jsonSdpConstraints: String) {
            Log.i(TAG, "createOffer: $jsonSdpConstraints")
            connection.createOffer(mSdpObserver, WebRTCUtility.convertToSdpConstraints(jsonSdpConstraints))
        }

        override fun getIceConnectionState(): String {
            // State names are lowercased with Locale.US, so CHECKING becomes "checking" whatever
            // the device locale is.
            return connection.iceConnectionState().name.lowercase(Locale.US)
        }

        override fun getIceGatheringState(): String {
            return connection.iceGatheringState().name.lowercase(Locale.US)
        }

        /**
         * Returns JSON such as {"type":"offer","sdp":"..."} using the canonical type form, or the
         * literal text "null" when no local description is set.
         */
        override fun getLocalDescription(): String {
            val result: String
            val sessionDescription = connection.localDescription
            result = if (sessionDescription != null) {
                val writer = JsonObject()
                writer.addProperty(FIELD_TYPE, sessionDescription.type.canonicalForm())
                writer.addProperty(FIELD_SDP, sessionDescription.description)
                writer.toString()
            } else {
                "null"
            }
            return result
        }

        /**
         * Builds a fresh wrapper for every receiver on each call, so the array length equals the
         * connection's receiver count and no entry is left null, despite the nullable element
         * type.
         */
        override fun getReceivers(): Array<RTCReceiverHandler?> {
            Log.i(TAG, "getReceivers")
            val rtpReceivers = connection.receivers
            val ret = arrayOfNulls<RTCReceiverHandler>(rtpReceivers.size)
            for (i in rtpReceivers.indices) {
                ret[i] = CircuitRTCReceiverHandler(rtpReceivers[i])
            }
            return ret
        }

        /**
         * Unlike getLocalDescription, this returns an empty string both when no remote description
         * exists and when its type is null.
         */
        override fun getRemoteDescription(): String {
            val writer = JsonObject()
            connection.remoteDescription?.let {
                if (it.type != null) {
                    writer.addProperty(FIELD_TYPE, it.type.canonicalForm())
                    writer.addProperty(FIELD_SDP, it.description)
                    return writer.toString()
                }
            }
            return ""
        }

        /**
         * UNIFIED_PLAN matches the transceiver-based calls this Client offers: addTransceiver,
         * getTransceivers and onTrack.
         */
        override fun getSemanticType(): RTCPeerConnectionHandler.SDPSemanticType {
            return RTCPeerConnectionHandler.SDPSemanticType.UNIFIED_PLAN
        }

        override fun getSenders(): Array<RTCSenderHandler?> {
            Log.i(TAG, "getSenders")
            // The sender list is read once and used both to refresh the DTMF handler and to build
            // the wrappers. Only the first sender with an audio track is chosen; if none has one,
            // the DTMF handler keeps its old sender.
            val rtpSenders = connection.senders
            // Fetching senders replaces the earlier sender objects, so the DTMF handler is
            // pointed at the current audio sender.
            circuitDtmfSenderHandler?.let { dtmfHandler ->
                rtpSenders.find { it.track()?.kind() == "audio" }?.let { sender ->
                    dtmfHandler.rtpSender = sender
                }
            }
            // Every call wraps each sender in a new CircuitRTCSenderHandler.
            val ret = arrayOfNulls<RTCSenderHandler>(rtpSenders.size)
            for (i in rtpSenders.indices) {
                ret[i] = CircuitRTCSenderHandler(rtpSenders[i])
            }
            return ret
        }

        override fun getSignalingState(): String {
            return connection.signalingState().name.lowercase(Locale.US)
        }

        /**
         * Results arrive later in StatsObserver.onComplete; the null second argument requests
         * stats without a track filter.
         */
        override fun getStats() {
            connection.getStats(mStatsObserver, null)
        }

        /**
         * Logs the count, then wraps every transceiver in a new handler on each call.
         */
        override fun getTransceivers(): Array<RTCTransceiverHandler?> {
            Log.i(TAG, "getTransceivers")
            val rtpTransceivers = connection.transceivers
            Log.i(TAG, "getTransceivers : count " + rtpTransceivers.size)
            val ret = arrayOfNulls<RTCTransceiverHandler>(rtpTransceivers.size)
            for (i in rtpTransceivers.indices) {
                ret[i] = CircuitRTCTransceiverHandler(rtpTransceivers[i])
            }
            return ret
        }

        /**
         * The wrapper leaves the set before removeStream is called, and neither result is checked,
         * so the set drops it whether or not the connection held the stream.
         */
        override fun removeLocalStream(streamHandler: MediaStreamHandler) {
            val audioStreamObject = streamHandler as? CircuitMediaStreamHandler
                ?: throw ClassCastException(
                    "Expected value type "
                            + CircuitMediaStreamHandler::class.java.canonicalName
                            + ". Actual is " + streamHandler.javaClass.canonicalName
                )
            localStreamHandlers.remove(audioStreamObject)
            connection.removeStream(audioStreamObject.stream)
        }

        override fun setLocalDescription(description: String, type: String) {
            // Enhance SDP for DTMF compatibility before setting it
            val enhancedSdp = enhanceSdpForDtmfCompatibility(description, "local")
            // The type string is parsed with fromCanonicalForm, so "answer" maps to ANSWER. The
            // connection applies the possibly enhanced SDP, not the caller's text.
            val sdScreenShare = SessionDescription(SessionDescription.Type.fromCanonicalForm(type), enhancedSdp)
            connection.setLocalDescription(mSdpObserver, sdScreenShare)
        }

        /**
         * Called once, from createClient, right after the manager creates the connection.
         */
        internal fun setPeerConnection(connection: PeerConnection) {
            this.connection = connection
        }

        override fun setRemoteDescription(description: String, type: String) {
            // Enhance SDP for DTMF compatibility before setting it
            val enhancedSdp = enhanceSdpForDtmfCompatibility(description, "remote")
            // Same flow as setLocalDescription; success or failure comes back through
            // mSdpObserver.
            val sdScreenShare = SessionDescription(SessionDescription.Type.fromCanonicalForm(type), enhancedSdp)
            connection.setRemoteDescription(mSdpObserver, sdScreenShare)
        }
        
        /**
         * Enhance SDP with DTMF-compatible configurations if needed
         */
        private fun enhanceSdpForDtmfCompatibility(sdp: String, type: String): String {
            // Valid SDP is returned unchanged. Otherwise the SDP is rewritten with a stream ID and
            // validated again, but the second check only decides which log line is written, so the
            // rewritten SDP is returned even if issues remain. The type argument only labels the
            // log lines.
            val validation = SdpUtils.validateSdpForDtmf(sdp)
            
            if (validation.isValid) {
                Log.i(TAG, "SDP already valid for DTMF ($type)")
                return sdp
            }
            
            Log.w(TAG, "SDP validation issues for $type: ${validation.issues.joinToString(", ")}")
            
            // Get a stream ID for the enhancement
            val streamId = generateStreamIdForSdp()
            
            val enhancedSdp = SdpUtils.enhanceSdpForDtmf(sdp, streamId)
            val postValidation = SdpUtils.validateSdpForDtmf(enhancedSdp)
            
            if (postValidation.isValid) {
                Log.i(TAG, "Successfully enhanced SDP for DTMF compatibility ($type)")
            } else {
                Log.w(TAG, "SDP enhancement may not have resolved all issues ($type): ${postValidation.issues.joinToString(", ")}")
            }
            
            return enhancedSdp
        }
        
        /**
         * Generate a stream ID for SDP enhancement, preferably using existing streams
         */
        private fun generateStreamIdForSdp(): String {
            // Try to use existing stream ID from local streams
            val existingStreamId = localStreamHandlers.firstOrNull()?.stream?.id
            // HashSet iteration order is unspecified, so with several local streams the ID used is
            // whichever the set yields first. A null or empty ID falls through to generation.
            if (!existingStreamId.isNullOrEmpty()) {
                Log.d(TAG, "Using existing stream ID for SDP enhancement: $existingStreamId")
                return existingStreamId
            }
            
            // Generate a new stream ID
            val generatedId = "stream_${System.currentTimeMillis()}"
            Log.d(TAG, "Generated new stream ID for SDP enhancement: $generatedId")
            return generatedId
        }
        
        /**
         * Handle ICE connection state changes and validate DTMF sender readiness
         */
        private fun handleDtmfSenderOnIceStateChange(iceState: PeerConnection.IceConnectionState) {
            // Called from onIceConnectionChange inside an executor task, so it runs on the
            // executor, after the base callback for the same state.
            Log.d(TAG, "ICE connection state changed to: $iceState")
            
            // Only CONNECTED and COMPLETED can change anything: when the handler reports it cannot
            // insert DTMF, it is pointed at the first sender with an audio track. FAILED and
            // DISCONNECTED are logged as warnings, and every other state is logged at debug level.
            when (iceState) {
                PeerConnection.IceConnectionState.CONNECTED,
                PeerConnection.IceConnectionState.COMPLETED -> {
                    // Connection is stable, update DTMF sender if needed
                    circuitDtmfSenderHandler?.let { dtmfHandler ->
                        Log.i(TAG, "Connection stable, validating DTMF readiness")
                        
                        if (dtmfHandler.canInsertDTMF()) {
                            Log.i(TAG, "DTMF sender is ready after ICE connection established")
                        } else {
                            Log.w(TAG, "DTMF sender not ready despite stable ICE connection")
                            
                            // Try to refresh the sender reference
                            val audioSender = connection.senders.find { 
                                it.track()?.kind() == "audio" 
                            }
                            // With no audio sender available, the handler keeps its current
                            // sender.
                            audioSender?.let { sender ->
                                dtmfHandler.rtpSender = sender
                                Log.d(TAG, "Refreshed RTP sender reference for DTMF")
                            }
                        }
                    }
                }
                
                PeerConnection.IceConnectionState.FAILED,
                PeerConnection.IceConnectionState.DISCONNECTED -> {
                    Log.w(TAG, "ICE connection unstable ($iceState), DTMF may not work reliably")
                }
                
                else -> {
                    Log.d(TAG, "ICE connection in transitional state: $iceState")
                }
            }
        }

        override fun getLocalStreams(): Array<CircuitMediaStreamHandler> {
            // Returns a new array, so later changes to the set do not alter an array already
            // handed out.
            return localStreamHandlers.toTypedArray()
        }

        override fun getRemoteStreams(): Array<CircuitMediaStreamHandler> {
            return remoteStreamHandlers.toTypedArray()
        }

        /**
         * Uses the same direction mapping as the track-based overload, but creates a transceiver
         * of the requested media kind with no track attached.
         */
        override fun addTransceiver(kind: MediaStreamTrackHandler.MediaType, direction: RTCTransceiverHandler.RTCTransceiverDirection, streamIds: Array<String>?): RTCTransceiverHandler {
            val init: RtpTransceiver.RtpTransceiverInit = RtpTransceiver.RtpTransceiverInit(
                when (direction) {
                    RTCTransceiverHandler.RTCTransceiverDirection.INACTIVE -> RtpTransceiver.RtpTransceiverDirection.INACTIVE
                    RTCTransceiverHandler.RTCTransceiverDirection.SEND_RECV -> RtpTransceiver.RtpTransceiverDirection.SEND_RECV
                    RTCTransceiverHandler.RTCTransceiverDirection.SEND_ONLY -> RtpTransceiver.RtpTransceiverDirection.SEND_ONLY
                    RTCTransceiverHandler.RTCTransceiverDirection.RECV_ONLY -> RtpTransceiver.RtpTransceiverDirection.RECV_ONLY
                }
            )
            // Exhaustive over audio and video, the two kinds the handler enum offers.
            val mediaType = when (kind) {
                MediaStreamTrackHandler.MediaType.MEDIA_TYPE_AUDIO -> MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO
                MediaStreamTrackHandler.MediaType.MEDIA_TYPE_VIDEO -> MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO
            }
            return CircuitRTCTransceiverHandler(
                connection.addTransceiver(
                    mediaType,
                    init
                )
            )
        }

        /**
         * Receives the PeerConnection callbacks. Those the caller cares about are converted to
         * strings or wrappers and forwarded to the base Observer through the executor; the rest
         * are only logged.
         */
        inner class Observer (nativePointer: Long) : RTCPeerConnectionHandler.Client.Observer(nativePointer),
            PeerConnection.Observer {

            override fun onAddStream(stream: MediaStream) {
                Log.i(TAG, "onAddStream: streamId = ${stream.id}")
                // A new wrapper is made for each callback; it is stored in remoteStreamHandlers,
                // registered with the manager, and then forwarded on the executor.
                val result = CircuitMediaStreamHandler(stream)
                remoteStreamHandlers.add(result)
                peerConnectionManager.registerRemoteMediaStream(result)
                executor.execute { super.onAddStream(result) }
                
                // Update DTMF sender if audio stream is added
                if (circuitDtmfSenderHandler != null) {
                    // Unlike the forwarding above, this DTMF refresh runs directly in the
                    // callback, not on the executor, and it picks the first sender with an audio
                    // track.
                    val audioSender = connection.senders.find { 
                        it.track()?.kind() == "audio" 
                    }
                    audioSender?.let { sender ->
                        circuitDtmfSenderHandler?.rtpSender = sender
                        Log.d(TAG, "onAddStream - updated the RtpSender in CircuitDtmfSenderHandler")
                    }
                }
                
            }

            override fun onAddTrack(rtpReceiver: RtpReceiver, mediaStreams: Array<out MediaStream>) {
                Log.d(TAG, "onAddTrack: triggered")
                // Only streams with at least one video track are passed to onAddStream. An
                // audio-only stream is ignored here, while a stream with one audio and one video
                // track is wrapped and reported.
                mediaStreams.forEach { stream ->
                    if (stream.videoTracks.isNotEmpty()) {
                        onAddStream(stream)
                    }
                }
            }

            override fun onDataChannel(dataChannel: DataChannel) {
                Log.w(TAG, "onDataChannel: not implemented")
            }

            override fun onIceCandidate(iceCandidate: IceCandidate) {
                // The JSON object is filled before posting, so the executor task only serializes
                // it into a string with the candidate, sdpMid and sdpMLineIndex keys.
                val writer = JsonObject()
                writer.addProperty(FIELD_CANDIDATE, iceCandidate.sdp)
                writer.addProperty(FIELD_SDP_MID, iceCandidate.sdpMid)
                writer.addProperty(FIELD_SDP_MLINE_INDEX, iceCandidate.sdpMLineIndex)
                executor.execute { super@Observer.onIceCandidate(writer.toString()) }
            }

            override fun onIceCandidatesRemoved(iceCandidates: Array<out IceCandidate>) {
                Log.i(TAG, "onIceCandidatesRemoved: " + iceCandidates.size)
            }

            override fun onIceConnectionChange(newState: PeerConnection.IceConnectionState) {
                // The base callback gets the lowercased state name, such as "connected", and the
                // DTMF check follows it in the same task.
                executor.execute {
                    super.onIceConnectionChange(newState.name.lowercase(Locale.US))
                    // Handle DTMF sender availability on ICE connection state changes
                    handleDtmfSenderOnIceStateChange(newState)
                }
            }

            override fun onIceConnectionReceivingChange(receiving: Boolean) {
                Log.i(TAG, "onIceConnectionReceivingChange: $receiving")
            }

            override fun onIceGatheringChange(newState: PeerConnection.IceGatheringState) {
                Log.i(TAG, "onIceGatheringChange: $newState")
                // Only COMPLETE is forwarded, as an empty candidate string, which the log marks as
                // end-of-candidates; NEW and GATHERING are only logged.
                if (PeerConnection.IceGatheringState.COMPLETE == newState) {
                    Log.i(TAG, "onIceGatheringChange: end-of-candidates")
                    executor.execute { super@Observer.onIceCandidate("") }
                }
            }

            override fun onRemoveStream(stream: MediaStream) {
                Log.d(TAG, "onRemoveStream: triggered")
                // Builds a wrapper from the stream for removal and forwarding; the manager entry
                // is dropped by the stream's ID.
                val mediaStreamHandler = CircuitMediaStreamHandler(stream)
                remoteStreamHandlers.remove(mediaStreamHandler)
                peerConnectionManager.unregisterMediaStream(stream.id)
                executor.execute { super.onRemoveStream(mediaStreamHandler) }
            }

            override fun onRenegotiationNeeded() {
                executor.execute { super.onRenegotiationNeeded() }
            }

            override fun onSignalingChange(newState: PeerConnection.SignalingState) {
                // Signaling state names are lowercased with Locale.US, in the same way as the ICE
                // states.
                executor.execute { super.onSignalingChange(newState.name.lowercase(Locale.US)) }
            }

            override fun onTrack(transceiver: RtpTransceiver) {
                // Transceivers whose receiver has no track are skipped. The transceiver's mid, not
                // a MediaStream ID, becomes the stream ID of the track wrapper.
                val track = transceiver.receiver.track() ?: return
                val streamId: String? = transceiver.mid
                Log.d(TAG, "onTrack: track = $track, streamId = $streamId")
                val result = CircuitMediaStreamTrackHandler(track, streamId!!)

                peerConnectionManager.registerMediaTrack(result)
                
                // The qualified super call selects the base Observer's onTrack that takes the
                // wrapper, because PeerConnection.Observer also declares an onTrack.
                executor.execute { super<RTCPeerConnectionHandler.Client.Observer>@Observer.onTrack(result) }
            }

        }

        /**
         * Forwards every SDP result on the executor. onCreateSuccess splits the description into
         * its SDP text and a canonical type string, such as "offer", before forwarding.
         */
        inner class SDPObserver(nativePointer: Long) :
            RTCPeerConnectionHandler.Client.SDPObserver(nativePointer), SdpObserver {
            override fun onCreateFailure(errorMsg: String) {
                executor.execute { super.onCreateFailure(errorMsg) }
            }

            override fun onCreateSuccess(origSdp: SessionDescription) {
                executor.execute {
                    super.onCreateSuccess(
                        origSdp.description,
                        origSdp.type.canonicalForm())
                }
            }

            override fun onSetFailure(errorMsg: String) {
                executor.execute { super.onSetFailure(errorMsg) }
            }

            override fun onSetSuccess() {
                executor.execute { super.onSetSuccess() }
            }

        }

        /**
         * Converts the reports to JSON with jsonManager inside the executor task. On a
         * JSONException the error is logged and the base onComplete is not called for that
         * request.
         */
        inner class StatsObserver
            (
                private val jsonManager: JsonManager,
                nativePointer: Long
            ) :
            RTCPeerConnectionHandler.Client.StatsObserver(nativePointer), org.webrtc.StatsObserver {
            override fun onComplete(reports: Array<out StatsReport>) {
                executor.execute {
                    try {
                        super.onComplete(jsonManager.createJson(reports))
                    } catch (e: JSONException) {
                        Log.e(TAG, e)
                    }
                }
            }
        }
    }
}
