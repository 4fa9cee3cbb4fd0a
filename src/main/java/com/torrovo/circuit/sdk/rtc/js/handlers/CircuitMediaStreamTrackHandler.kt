/*
 * Wraps a WebRTC MediaStreamTrack for scripting code and keeps its own enabled and stopped flags.
 * stop only marks the handler stopped. After that, the state reads "ended" and setEnabled no
 * longer reaches the native track. Equality and hashing use only the track id.
 */
package com.torrovo.circuit.sdk.rtc.js.handlers

import android.annotation.SuppressLint
import com.torrovo.circuit.sdk.core.js.handlers.MediaStreamTrackHandler
import com.torrovo.circuit.sdk.log.Log
import org.webrtc.MediaStreamTrack
import java.util.Locale

@SuppressLint("LongLogTag")
class CircuitMediaStreamTrackHandler(

    val track: MediaStreamTrack,
    val streamId: String = "DefaultStreamId",

) : MediaStreamTrackHandler {

    /**
     * Starts from the native flag, or false if reading it throws IllegalStateException.
     */
    private var enabled = isTrackExist(track)

    private var stopped = false

    override fun getId(): String = track.id()

    override fun getKind(): String = track.kind()

    override fun getState(): String =
        if (stopped) "ended" else {
            // For example, the native state LIVE is reported as "live".
            track.state().toString().lowercase(Locale.US)
        }

    override fun isEnabled(): Boolean = enabled

    override fun setEnabled(enable: Boolean) {
        enabled = enable
        // After stop, the flag still records the request, so isEnabled reflects it, but the native
        // track is left untouched.
        if (!stopped) {
            track.setEnabled(enable)
        }
    }

    override fun stop() {
        Log.i(TAG, "stop: $track")
        stopped = true
    }

    fun isTrackExist(track: MediaStreamTrack): Boolean {
        return try {
            track.enabled()
        } catch (ex: IllegalStateException) {
            false
        }
    }

    override fun equals(other: Any?): Boolean {
        return this === other ||
                other is MediaStreamTrackHandler && id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    private companion object {

        private const val TAG = "CircuitMediaStreamTrackHandler"
    }
}
