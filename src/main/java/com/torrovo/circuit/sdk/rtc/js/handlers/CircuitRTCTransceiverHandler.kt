/*
 * Adapts a WebRTC RtpTransceiver to RTCTransceiverHandler. It turns the transceiver's direction
 * into a numeric code and builds fresh receiver and sender wrappers on each call.
 */
package com.torrovo.circuit.sdk.rtc.js.handlers

import com.torrovo.circuit.sdk.core.js.handlers.RTCReceiverHandler
import com.torrovo.circuit.sdk.core.js.handlers.RTCSenderHandler
import com.torrovo.circuit.sdk.core.js.handlers.RTCTransceiverHandler
import com.torrovo.circuit.sdk.log.Log

import org.webrtc.RtpTransceiver

/**
 * Implementation of the JS RTCTransceiver using native webrtc sdk
 */
class CircuitRTCTransceiverHandler(
    private val transceiver: RtpTransceiver
) : RTCTransceiverHandler {

    private companion object {
        private const val LOG_TAG = "CircuitRTCSenderHandler"
    }

    override fun getDirection(): Long {
        Log.i(LOG_TAG, "getDirection")
        // Uses the negotiated currentDirection when it is present, otherwise the locally set
        // direction; for example, with nothing negotiated yet and a direction of RECV_ONLY, this
        // returns 2.
        return when (transceiver.currentDirection ?: transceiver.direction) {

            RtpTransceiver.RtpTransceiverDirection.SEND_RECV -> 0L
            RtpTransceiver.RtpTransceiverDirection.SEND_ONLY -> 1L
            RtpTransceiver.RtpTransceiverDirection.RECV_ONLY -> 2L
            RtpTransceiver.RtpTransceiverDirection.INACTIVE -> 3L
            // STOPPED returns 0, the same code as SEND_RECV.
            RtpTransceiver.RtpTransceiverDirection.STOPPED -> 0L
        }
    }

    override fun getMid(): String? {
        return transceiver.mid
    }

    override fun getReceiver(): RTCReceiverHandler {
        Log.i(LOG_TAG, "getReceiver")
        val receiver = transceiver.receiver
        // Each call wraps the same underlying receiver in a new object; getSender below does the
        // same with the sender.
        return CircuitRTCReceiverHandler(receiver)
    }

    override fun getSender(): RTCSenderHandler {
        Log.i(LOG_TAG, "getSender")
        val sender = transceiver.sender
        return CircuitRTCSenderHandler(sender)
    }

}
