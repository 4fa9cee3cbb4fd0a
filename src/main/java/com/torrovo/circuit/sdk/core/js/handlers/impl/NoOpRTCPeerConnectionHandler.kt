/*
 * Stands in for a peer connection backend that does no work. createClient hands back a Client
 * whose every method writes a log line and then returns either nothing or a fixed placeholder. The
 * placeholders are new handler objects from the same no-op family, empty arrays, empty strings,
 * the text "null" or SDPSemanticType.UNINITIALIZED, so callers always get a non-null value without
 * any connection being built. No state is kept between calls, so calls need no particular order.
 */
package com.torrovo.circuit.sdk.core.js.handlers.impl

import com.torrovo.circuit.sdk.core.js.handlers.MediaStreamHandler
import com.torrovo.circuit.sdk.core.js.handlers.MediaStreamTrackHandler
import com.torrovo.circuit.sdk.core.js.handlers.MediaStreamTrackHandler.MediaType
import com.torrovo.circuit.sdk.core.js.handlers.RTCDTMFSenderHandler
import com.torrovo.circuit.sdk.core.js.handlers.RTCPeerConnectionHandler
import com.torrovo.circuit.sdk.core.js.handlers.RTCPeerConnectionHandler.SDPSemanticType
import com.torrovo.circuit.sdk.core.js.handlers.RTCReceiverHandler
import com.torrovo.circuit.sdk.core.js.handlers.RTCSenderHandler
import com.torrovo.circuit.sdk.core.js.handlers.RTCTransceiverHandler
import com.torrovo.circuit.sdk.core.js.handlers.RTCTransceiverHandler.RTCTransceiverDirection
import com.torrovo.circuit.sdk.log.Log

/**
 * Not implemented js handler for interaction with WebRTC implementation specific for application.
 */

class NoOpRTCPeerConnectionHandler() : RTCPeerConnectionHandler {

    /**
     * LOG_TAG is private to the companion, but the nested Client can still read it, so both
     * classes log under the same tag.
     */
    companion object {
            private const val LOG_TAG = "NoOpRTCPeerConnectionHandler"
    }

    /**
     * Client is a nested class, not an inner one, so it holds no reference to the outer handler,
     * and each createClient call makes a separate instance.
     */
    class Client : RTCPeerConnectionHandler.Client {
        override fun addIceCandidate(sdpMid: String, sdpMLineIndex: Int, sdp: String) {
            Log.w(LOG_TAG, "addIceCandidate: not implemented")
        }

        override fun addLocalStream(handler: MediaStreamHandler) {
            Log.w(LOG_TAG, "addLocalStream: not implemented")
        }

        /**
         * A fresh sender is returned on each call, and neither the track nor the stream ids are
         * recorded, so getSenders stays empty afterwards.
         */
        override fun addTrack(track: MediaStreamTrackHandler, ss: Array<out String>?): RTCSenderHandler {
            Log.w(LOG_TAG, "addTrack: not implemented")
            return NoOpRTCSenderHandler()
        }

        /**
         * This overload and the one below (by track or by media kind) both return a new
         * transceiver whatever direction is asked for, and neither is added to getTransceivers.
         */
        override fun addTransceiver(
            track: MediaStreamTrackHandler,
            direction: RTCTransceiverDirection,
            ss: Array<out String>?
        ): RTCTransceiverHandler {
            Log.w(LOG_TAG, "addTransceiver: not implemented")
            return NoOpRTCTransceiverHandler()
        }

        override fun addTransceiver(
            kind: MediaType,
            direction: RTCTransceiverDirection,
            streams: Array<out String>?
        ): RTCTransceiverHandler {
            Log.w(LOG_TAG, "addTransceiver: not implemented")
            return NoOpRTCTransceiverHandler()
        }

        override fun close() {
            Log.w(LOG_TAG, "close: not implemented")
        }

        override fun createAnswer(jsonSdpConstraints: String) {
            Log.w(LOG_TAG, "createAnswer: not implemented")
        }

        override fun createDTMFSender(trackHandler: MediaStreamTrackHandler, duration: Long): RTCDTMFSenderHandler {
            Log.w(LOG_TAG, "createDTMFSender: not implemented")
            return NoOpRTCDTMFSenderHandler()
        }

        /**
         * This method logs at info level, while the other methods here log warnings.
         */
        override fun createEmptyStream(): MediaStreamHandler {
            Log.i(LOG_TAG, "createEmptyStream: not implemented")
            return NoOpMediaStreamHandler()
        }

        override fun createOffer(jsonSdpConstraints: String) {
            Log.w(LOG_TAG, "createOffer: not implemented")
        }

        /**
         * An empty string is returned rather than any state name, so callers comparing against
         * known state names match none of them.
         */
        override fun getIceConnectionState(): String {
            Log.w(LOG_TAG, "getIceConnectionState: not implemented")
            return ""
        }

        override fun getIceGatheringState(): String {
            Log.w(LOG_TAG, "getIceGatheringState: not implemented")
            return ""
        }

        /**
         * Returns the four-character text "null" rather than an empty string or a Kotlin null,
         * unlike getRemoteDescription, which returns an empty string.
         */
        override fun getLocalDescription(): String {
            Log.w(LOG_TAG, "getLocalDescription: not implemented")
            return "null"
        }

        /**
         * Added or removed streams are never stored, so this and getRemoteStreams are always
         * empty.
         */
        override fun getLocalStreams(): Array<MediaStreamHandler> {
            Log.w(LOG_TAG, "getLocalStreams: not implemented")
            return emptyArray()
        }

        override fun getReceivers(): Array<RTCReceiverHandler> {
            Log.w(LOG_TAG, "getReceivers: not implemented")
            return emptyArray()
        }

        override fun getRemoteDescription(): String {
            Log.w(LOG_TAG, "getRemoteDescription: not implemented")
            return ""
        }

        override fun getRemoteStreams(): Array<MediaStreamHandler> {
            Log.w(LOG_TAG, "getRemoteStreams: not implemented")
            return emptyArray()
        }

        /**
         * UNINITIALIZED is the same value the outer handler's getSemanticType returns.
         */
        override fun getSemanticType(): SDPSemanticType {
            Log.w(LOG_TAG, "getSemanticType: not implemented")
            return SDPSemanticType.UNINITIALIZED
        }

        override fun getSenders(): Array<RTCSenderHandler> {
            Log.w(LOG_TAG, "getSenders: not implemented")
            return emptyArray()
        }

        override fun getSignalingState(): String {
            Log.w(LOG_TAG, "getSignalingState: not implemented")
            return ""
        }

        override fun getStats() {
            Log.w(LOG_TAG, "getStats: not implemented")
        }

        override fun getTransceivers(): Array<RTCTransceiverHandler> {
            Log.w(LOG_TAG, "getTransceivers: not implemented")
            return emptyArray()
        }

        override fun removeLocalStream(streamHandler: MediaStreamHandler) {
            Log.w(LOG_TAG, "removeLocalStream: not implemented")
        }

        override fun setLocalDescription(description: String, type: String) {
            Log.w(LOG_TAG, "setLocalDescription: not implemented")
        }

        override fun setRemoteDescription(description: String, type: String) {
            Log.w(LOG_TAG, "setRemoteDescription: not implemented")
        }

    }

    /**
     * All three arguments are ignored; each call returns a new Client.
     */
    override fun createClient(
        iceConfig: String,
        pcConstraints: String,
        value: Long
    ): RTCPeerConnectionHandler.Client {
        return Client()
    }

    override fun getSemanticType(): SDPSemanticType {
        Log.w(LOG_TAG, "getSemanticType: not implemented")
        return SDPSemanticType.UNINITIALIZED
    }
}
