package com.torrovo.circuit.sdk.core.js.handlers.impl

import com.torrovo.circuit.sdk.core.js.handlers.MediaStreamTrackHandler
import com.torrovo.circuit.sdk.core.js.handlers.RTCSenderHandler
import com.torrovo.circuit.sdk.log.Log

class NoOpRTCSenderHandler() : RTCSenderHandler {

    companion object {
        private const val LOG_TAG = "NoOpRTCSenderHandler"
    }

    /**
     * Each call gives a new no-op track, never null, so identity differs between calls.
     */
    override fun getTrack(): MediaStreamTrackHandler {
        Log.w(LOG_TAG, "getTrack: not implemented")
        return NoOpMediaStreamTrackHandler()
    }

}
