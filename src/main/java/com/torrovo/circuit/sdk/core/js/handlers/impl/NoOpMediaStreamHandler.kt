/*
 * Provides an empty media stream for callers that need a MediaStreamHandler when there is no real
 * capture: each getter logs a warning and returns an empty id or an empty track array, and tracks
 * passed in are logged and dropped.
 */
package com.torrovo.circuit.sdk.core.js.handlers.impl

import com.torrovo.circuit.sdk.core.js.handlers.MediaStreamHandler
import com.torrovo.circuit.sdk.core.js.handlers.MediaStreamTrackHandler
import com.torrovo.circuit.sdk.log.Log

class NoOpMediaStreamHandler : MediaStreamHandler {

    override fun getId(): String {
        Log.w(LOG_TAG, "getId: not implemented")

        return ""
    }

    override fun getTracks(): Array<MediaStreamTrackHandler> {
        Log.w(LOG_TAG, "getTracks: not implemented")

        return emptyArray()
    }

    override fun getAudioTracks(): Array<MediaStreamTrackHandler> {
        Log.w(LOG_TAG, "getAudioTracks: not implemented")

        return emptyArray()
    }

    override fun getVideoTracks(): Array<MediaStreamTrackHandler> {
        Log.w(LOG_TAG, "getVideoTracks: not implemented")

        return emptyArray()
    }

    /**
     * Added tracks are not kept, so later calls to getTracks, getAudioTracks or getVideoTracks
     * still return empty arrays.
     */
    override fun addTracks(tracks: Array<MediaStreamTrackHandler>) {
        Log.w(LOG_TAG, "addTRack: not implemented")
    }

    override fun addTrack(track: MediaStreamTrackHandler) {
        Log.w(LOG_TAG, "addRack: not implemented")
    }

    private companion object {
        private const val LOG_TAG = "NoOpMediaStreamHandler"
    }
}
