package com.torrovo.circuit.sdk.core.js.handlers.impl

import com.torrovo.circuit.sdk.core.js.handlers.MediaStreamTrackHandler
import com.torrovo.circuit.sdk.core.js.handlers.RTCReceiverHandler
import com.torrovo.circuit.sdk.log.Log

class NoOpRTCReceiverHandler() : RTCReceiverHandler {

    companion object {
        private const val LOG_TAG = "NoOpRTCReceiverHandler"
    }

    /**
     * A new track handler is returned on each call, so two calls never yield the same object.
     */
    override fun getTrack(): MediaStreamTrackHandler {
        Log.w(LOG_TAG, "getTrack: not implemented")
        return NoOpMediaStreamTrackHandler()
    }
}
