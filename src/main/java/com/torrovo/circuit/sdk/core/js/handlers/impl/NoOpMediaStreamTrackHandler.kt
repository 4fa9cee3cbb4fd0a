/*
 * Represents a media track that stays inert: every accessor logs a warning and returns a fixed
 * value, and setEnabled and stop change nothing.
 */
package com.torrovo.circuit.sdk.core.js.handlers.impl

import com.torrovo.circuit.sdk.core.js.handlers.MediaStreamTrackHandler
import com.torrovo.circuit.sdk.log.Log

class NoOpMediaStreamTrackHandler : MediaStreamTrackHandler {

    override fun getId(): String {
        Log.w(LOG_TAG, "getId: not implemented")

        return ""
    }

    override fun getKind(): String {
        Log.w(LOG_TAG, "getKind: not implemented")

        return ""
    }

    override fun getState(): String {
        Log.w(LOG_TAG, "getState: not implemented")

        // Reports the state "ended" rather than an empty string, so a caller sees the track as
        // finished from the start.
        return "ended"
    }

    override fun isEnabled(): Boolean {
        Log.w(LOG_TAG, "isEnabled: not implemented")

        return false
    }

    override fun setEnabled(enabled: Boolean) {
        Log.w(LOG_TAG, "setEnabled: not implemented")
    }

    override fun stop() {
        Log.w(LOG_TAG, "stop: not implemented")
    }

    private companion object {
        private const val LOG_TAG = "NoOpMediaStreamTrackHandler"
    }
}
