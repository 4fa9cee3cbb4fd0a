/*
 * Wraps a WebRTC RtpSender's DTMF sender behind RTCDTMFSenderHandler, checking readiness before
 * inserting tones and reporting inserted tones to an observer. Both the readiness check and
 * insertDTMF re-read the DtmfSender from rtpSender, and the getters read that cached copy.
 * Readiness needs a non-null track in LIVE state and canInsertDtmf true. Retries block the calling
 * thread with sleeps. A LooperExecutor thread starts at construction and stops in dispose, and
 * tone-change callbacks are posted to it.
 */
package com.torrovo.circuit.sdk.rtc.js.handlers

import com.torrovo.circuit.sdk.core.js.handlers.RTCDTMFSenderHandler
import com.torrovo.circuit.sdk.log.Log
import com.torrovo.circuit.sdk.rtc.util.LooperExecutor

import org.webrtc.DtmfSender
import org.webrtc.MediaStreamTrack
import org.webrtc.RtpSender

class CircuitRTCDTMFSenderHandler(
    var rtpSender: RtpSender,
    private val nativeSenderPointer: Long
) : RTCDTMFSenderHandler {

    companion object {
        private const val THREAD_NAME = "CircuitRTCDTMFSenderHandlerThread"
    }

    /**
     * Looper thread that runs observer callbacks; started in init and stopped by dispose.
     */
    private val executor = LooperExecutor(THREAD_NAME)

    /**
     * Cached sender, replaced by each readiness check and insertion; while it is null the getters
     * below return 0 or an empty string.
     */
    private var dtmfSender: DtmfSender? = rtpSender.dtmf()

    override fun canInsertDTMF(): Boolean {
        Log.i("CircuitRTCDTMFSenderHandler:getcanInsertDTMF", "CircuitRTCDTMFSenderHandler: $nativeSenderPointer")
        // One attempt means this path never sleeps.
        return canInsertDTMFWithRetry(1)
    }

    /**
     * Each attempt fetches the sender again. A null track or a non-LIVE track waits 100 ms,
     * canInsertDtmf false waits 200 ms, and an exception waits 150 ms, with no wait after the last
     * attempt. For example, with maxAttempts 2 and a null track both times, it sleeps 100 ms once
     * and then returns false.
     */
    private fun canInsertDTMFWithRetry(maxAttempts: Int): Boolean {
        for (attempt in 1..maxAttempts) {
            try {
                dtmfSender = rtpSender.dtmf()

                val mediaStreamTrack = rtpSender.track()
                if (mediaStreamTrack == null) {
                    Log.w("CircuitRTCDTMFSenderHandler", "Track is null on attempt $attempt")
                    if (attempt < maxAttempts) {
                        Thread.sleep(100) // Brief wait before retry
                        continue
                    }
                    return false
                }

                val trackState = mediaStreamTrack.state()
                Log.i("CircuitRTCDTMFSenderHandler", "Track state: $trackState, attempt: $attempt")

                if (trackState != MediaStreamTrack.State.LIVE) {
                    Log.w("CircuitRTCDTMFSenderHandler", "Track not in LIVE state: $trackState")
                    if (attempt < maxAttempts) {
                        Thread.sleep(100)
                        continue
                    }
                    return false
                }

                val canInsert = dtmfSender?.canInsertDtmf() ?: false
                if (canInsert) {
                    Log.i("CircuitRTCDTMFSenderHandler", "DTMF ready on attempt $attempt")
                    return true
                }

                Log.w("CircuitRTCDTMFSenderHandler", "canInsertDtmf returned false on attempt $attempt")

                if (attempt < maxAttempts) {
                    Thread.sleep(200) // Wait before next retry
                }

            } catch (e: IllegalStateException) {
                Log.e("CircuitRTCDTMFSenderHandler", "IllegalStateException on attempt $attempt: ${e.message}")
                if (attempt < maxAttempts) {
                    Thread.sleep(150)
                }
            } catch (e: Exception) {
                Log.e("CircuitRTCDTMFSenderHandler", "Unexpected exception on attempt $attempt: ${e.message}")
                if (attempt < maxAttempts) {
                    Thread.sleep(150)
                }
            }
        }
        return false
    }

    override fun dispose() {
        executor.requestStop()
    }

    override fun getDuration(): Long {
        Log.i("CircuitRTCDTMFSenderHandler:getDuration", "CircuitRTCDTMFSenderHandler: $nativeSenderPointer")
        return try {
            // Falls back to 0 when no sender is cached or the sender throws IllegalStateException;
            // the next two getters follow the same pattern.
            dtmfSender?.duration()?.toLong() ?: 0L
        } catch (e: IllegalStateException) {
            0L
        }
    }

    override fun getInterToneGap(): Long {
        Log.i("CircuitRTCDTMFSenderHandler:getInterToneGap", "CircuitRTCDTMFSenderHandler: $nativeSenderPointer")
        return try {
            dtmfSender?.interToneGap()?.toLong() ?: 0L
        } catch (e: IllegalStateException) {
            0L
        }
    }

    override fun getToneBuffer(): String {
        return try {
            dtmfSender?.tones() ?: ""
        } catch (e: IllegalStateException) {
            ""
        }
    }

    override fun insertDTMF(tones: String, duration: Int, interToneGap: Int): Boolean {
        // Two attempts, so the caller may block for up to 200 ms of sleep before this returns.
        if (!canInsertDTMFWithRetry(2)) {
            Log.w("CircuitRTCDTMFSenderHandler", "Cannot insert DTMF - sender not ready")
            return false
        }

        // Fetched again after the check, so the null and canInsertDtmf tests below apply to this
        // fresh instance.
        dtmfSender = rtpSender.dtmf()

        if (dtmfSender == null) {
            return false
        }

        return try {
            if (!dtmfSender!!.canInsertDtmf()) {
                return false
            }
            val result = dtmfSender?.insertDtmf(tones, duration, interToneGap) ?: false
            if (result) {
                // Only the last requested tone is reported, so "12#" reports "#".
                observer.onToneChange(tones.takeLast(1))
            }
            result
        } catch (e: IllegalStateException) {
            Log.e("CircuitRTCDTMFSenderHandler", "Failed to insert DTMF: ${e.message}")
            false
        }
    }

    /**
     * Builds a new wrapper on each call, or returns null when the sender has no track.
     */
    override fun getTrack(): CircuitMediaStreamTrackHandler? {
        return rtpSender.track()?.let { CircuitMediaStreamTrackHandler(it) }
    }

    private val observer = Observer(nativeSenderPointer)

    init {
        executor.requestStart()
    }

    /**
     * An inner class so it can reach this handler's executor; the superclass tone handling runs on
     * the looper thread, not on the thread that inserted the tones.
     */
    inner class Observer : RTCDTMFSenderHandler.Observer {
        constructor(nativeSenderPointer: Long) : super(nativeSenderPointer)

        override fun onToneChange(tone: String) {
            executor.execute {
                super.onToneChange(tone)
            }
        }
    }
}
