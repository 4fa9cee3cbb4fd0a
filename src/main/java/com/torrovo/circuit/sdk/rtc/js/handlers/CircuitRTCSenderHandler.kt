/*
 * Exposes an RtpSender's track through RTCSenderHandler, building a new
 * CircuitMediaStreamTrackHandler on each call, or returning null when there is no track.
 */
package com.torrovo.circuit.sdk.rtc.js.handlers

import com.torrovo.circuit.sdk.core.js.handlers.RTCSenderHandler

import org.webrtc.RtpSender

class CircuitRTCSenderHandler(
    private val sender: RtpSender
) : RTCSenderHandler {

    private companion object {
        private const val LOG_TAG = "CircuitRTCSenderHandler"
    }

    override fun getTrack(): CircuitMediaStreamTrackHandler? {
        return sender.track()?.let { CircuitMediaStreamTrackHandler(it) }
    }

}
