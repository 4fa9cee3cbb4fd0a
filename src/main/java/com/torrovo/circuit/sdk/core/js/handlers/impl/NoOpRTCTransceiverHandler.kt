package com.torrovo.circuit.sdk.core.js.handlers.impl

import com.torrovo.circuit.sdk.core.js.handlers.RTCReceiverHandler
import com.torrovo.circuit.sdk.core.js.handlers.RTCSenderHandler
import com.torrovo.circuit.sdk.core.js.handlers.RTCTransceiverHandler
import com.torrovo.circuit.sdk.core.js.handlers.RTCTransceiverHandler.RTCTransceiverDirection
import com.torrovo.circuit.sdk.log.Log

class NoOpRTCTransceiverHandler() : RTCTransceiverHandler {

    companion object {
        private const val LOG_TAG = "NoOpRTCTransceiverHandler"
    }

    override fun getMid(): String {
        Log.w(LOG_TAG, "getMid: not implemented")
        return ""
    }

    override fun getReceiver(): RTCReceiverHandler {
        Log.w(LOG_TAG, "getReceiver: not implemented")
        return NoOpRTCReceiverHandler()
    }

    override fun getSender(): RTCSenderHandler {
        Log.w(LOG_TAG, "getSender: not implemented")
        return NoOpRTCSenderHandler()
    }

    /**
     * Returns the default direction, INACTIVE, as its numeric code (3).
     */
    override fun getDirection(): Long {
        // The number is the enum constant's ordinal, so it depends on declaration order in
        // RTCTransceiverDirection; reordering that enum changes what callers receive.
        Log.w(LOG_TAG, "getDirection: not implemented")
        val direction: RTCTransceiverDirection = RTCTransceiverDirection.INACTIVE
        return direction.ordinal.toLong()
    }

}
