/*
 * Stands in for a DTMF tone sender: the getters log a warning and return zero timings, an empty
 * tone buffer and an inert track, while insertDTMF and canInsertDTMF both report false, so no
 * tones are ever queued.
 */
package com.torrovo.circuit.sdk.core.js.handlers.impl

import com.torrovo.circuit.sdk.core.js.handlers.MediaStreamTrackHandler
import com.torrovo.circuit.sdk.core.js.handlers.RTCDTMFSenderHandler
import com.torrovo.circuit.sdk.log.Log

class NoOpRTCDTMFSenderHandler : RTCDTMFSenderHandler {

    override fun getDuration(): Long {
        Log.w(LOG_TAG, "getDuration: not implemented")

        return 0L
    }

    override fun getInterToneGap(): Long {
        Log.w(LOG_TAG, "getInterToneGap: not implemented")

        return 0L
    }

    override fun getTrack(): MediaStreamTrackHandler {
        Log.w(LOG_TAG, "getTrack: not implemented")

        // A new NoOpMediaStreamTrackHandler is created on each call, so two calls never return the
        // same instance.
        return NoOpMediaStreamTrackHandler()
    }

    override fun canInsertDTMF(): Boolean {
        Log.w(LOG_TAG, "canInsertDTMF: not implemented")

        return false
    }

    override fun getToneBuffer(): String {
        Log.w(LOG_TAG, "getToneBuffer: not implemented")

        return ""
    }

    override fun dispose() {
        Log.w(LOG_TAG, "dispose: not implemented")
    }

    /**
     * The tones, duration and gap are ignored.
     */
    override fun insertDTMF(tones: String, duration: Int, interToneGap: Int): Boolean {
        Log.w(LOG_TAG, "insertDTMF: not implemented")

        return false
    }

    private companion object {
        private const val LOG_TAG = "NoOpRTCDTMFSenderHandler"
    }
}
