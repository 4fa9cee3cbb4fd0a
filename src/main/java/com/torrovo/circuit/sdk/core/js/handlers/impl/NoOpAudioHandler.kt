/*
 * Audio handler that does no audio work. createAudio returns a Player whose methods only log a
 * warning, and each device query logs a warning and returns the NOT_IDENTIFIED string.
 */
package com.torrovo.circuit.sdk.core.js.handlers.impl

import com.torrovo.circuit.sdk.core.js.handlers.AudioHandler
import com.torrovo.circuit.sdk.log.Log

class NoOpAudioHandler : AudioHandler {

    private companion object {
        private const val LOG_TAG = "NoOpAudioHandler"

        /**
         * Returned by all three device getters.
         */
        private const val NOT_IDENTIFIED: String = "NOT_IDENTIFIED"
        private const val NOT_IMPLEMENTED: String = "not implemented"
    }

    /**
     * The filename is ignored, and each call returns a new Player that holds no state.
     */
    override fun createAudio(filename: String): AudioHandler.Player = Player()

    override fun getPlaybackDevice(): String {
        Log.w(LOG_TAG, "getPlaybackDevice: $NOT_IMPLEMENTED")

        return NOT_IDENTIFIED
    }

    override fun getRecordingDevice(): String {
        Log.w(LOG_TAG, "getRecordingDevice: $NOT_IMPLEMENTED")

        return NOT_IDENTIFIED
    }

    override fun getVideoDevice(): String {
        Log.w(LOG_TAG, "getVideoDevice: $NOT_IMPLEMENTED")

        return NOT_IDENTIFIED
    }

    class Player : AudioHandler.Player {

        override fun pause() {
            Log.w(LOG_TAG, "pause: $NOT_IMPLEMENTED")
        }

        override fun play() {
            Log.w(LOG_TAG, "play: $NOT_IMPLEMENTED")
        }

        override fun stop() {
            Log.w(LOG_TAG, "stop: $NOT_IMPLEMENTED")
        }

        /**
         * Always false because setLoop stores nothing: after setLoop(true), isLoop() still returns
         * false.
         */
        override fun isLoop(): Boolean {
            Log.w(LOG_TAG, "isLoop: $NOT_IMPLEMENTED")

            return false
        }

        override fun setLoop(bLoop: Boolean) {
            Log.w(LOG_TAG, "setLoop: $NOT_IMPLEMENTED")
        }

    }

}
