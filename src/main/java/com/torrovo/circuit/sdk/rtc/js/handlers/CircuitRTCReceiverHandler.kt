/*
 * Exposes an RtpReceiver's track through RTCReceiverHandler, building a new
 * CircuitMediaStreamTrackHandler on each call, or returning null when there is no track.
 */
package com.torrovo.circuit.sdk.rtc.js.handlers

import com.torrovo.circuit.sdk.core.js.handlers.RTCReceiverHandler

import org.webrtc.RtpReceiver

class CircuitRTCReceiverHandler(
    private val receiver: RtpReceiver
) : RTCReceiverHandler {

    private companion object {
        private const val LOG_TAG = "CircuitRTCReceiverHandler"
    }

    override fun getTrack(): CircuitMediaStreamTrackHandler? {
        return receiver.track()?.let { CircuitMediaStreamTrackHandler(it) }
    }
}
