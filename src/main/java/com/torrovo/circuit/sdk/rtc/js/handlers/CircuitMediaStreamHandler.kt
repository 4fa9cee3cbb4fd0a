/*
 * Wraps a WebRTC MediaStream as a MediaStreamHandler so that scripting code can read the stream's
 * id and tracks and can add tracks to it. Each call to read the tracks builds new
 * CircuitMediaStreamTrackHandler wrappers, and each wrapper carries this stream's id. Equality and
 * hashing use only the id, so two wrappers of one stream are interchangeable in sets and maps.
 * Adding a track needs the native track inside a CircuitMediaStreamTrackHandler and picks the
 * native add method by the track's kind.
 */
package com.torrovo.circuit.sdk.rtc.js.handlers

import com.torrovo.circuit.sdk.core.js.handlers.MediaStreamHandler
import com.torrovo.circuit.sdk.core.js.handlers.MediaStreamTrackHandler
import org.webrtc.AudioTrack
import org.webrtc.MediaStream
import org.webrtc.VideoTrack

class CircuitMediaStreamHandler(
    val stream: MediaStream,
) : MediaStreamHandler {

    /**
     * A null native id becomes an empty string, so all streams without an id compare equal and
     * hash alike.
     */
    override fun getId(): String = stream.id ?: ""

    override fun addTrack(track: MediaStreamTrackHandler) {

        // Only this handler type exposes the native track, so other implementations are rejected
        // with a message that names both types.
        val circuitTrack = track as? CircuitMediaStreamTrackHandler
            ?: throw ClassCastException(
                "Expected value type " +
                        "${CircuitMediaStreamTrackHandler::class.java.canonicalName}" +
                        ". Actual is ${track::class.java.canonicalName}"
            )

        // A kind other than "video" or "audio" matches no branch, and the track is silently left
        // out of the stream.
        when (track.kind) {
            videoTag -> stream.addTrack(circuitTrack.track as VideoTrack)
            audioTag -> stream.addTrack(circuitTrack.track as AudioTrack)
        }
    }

    override fun addTracks(tracks: Array<MediaStreamTrackHandler>) {
        for (track in tracks) {
            addTrack((track))
        }
    }

    /**
     * Any MediaStreamHandler implementation with the same id counts as equal.
     */
    override fun equals(other: Any?): Boolean {
        return this === other ||
                other is MediaStreamHandler && id == other.id
    }

    override fun getAudioTracks(): Array<CircuitMediaStreamTrackHandler> {
        val jsTracks = stream.audioTracks
        return Array(jsTracks.size) { index ->
            CircuitMediaStreamTrackHandler(jsTracks[index], id)
        }
    }

    override fun getTracks(): Array<MediaStreamTrackHandler> {
        val audioTracks = getAudioTracks()
        val videoTracks = getVideoTracks()
        // Audio tracks come first, then video tracks.
        return (audioTracks + videoTracks) as Array<MediaStreamTrackHandler>
    }

    override fun getVideoTracks(): Array<CircuitMediaStreamTrackHandler> {
        val jsTracks = stream.videoTracks
        return Array(jsTracks.size) { index ->
            CircuitMediaStreamTrackHandler(jsTracks[index], id)
        }
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    private companion object {

        private const val TAG = "CircuitMediaStreamHandler"
        private const val audioTag = "audio"
        private const val videoTag = "video"
    }

}
