/*
 * Forwards WebRTC's native log messages into the SDK's Log under the fixed tag "webrtc". Each
 * message is prefixed with WebRTC's own tag, and the SDK log level is chosen from the WebRTC
 * severity.
 */
package com.torrovo.circuit.sdk.rtc

import com.torrovo.circuit.sdk.log.Log
import org.webrtc.Loggable
import org.webrtc.Logging

internal class WebRTCLog : Loggable {

    override fun onLogMessage(

        message: String,
        severity: Logging.Severity,
        tag: String,
    ) {
        when (severity) {
            Logging.Severity.LS_ERROR -> {
                Log.e(
                    WEBRTC_TAG,
                    "$tag: $message"
                )
            }
            Logging.Severity.LS_WARNING -> {
                Log.w(
                    WEBRTC_TAG,
                    "$tag: $message"
                )
            }
            Logging.Severity.LS_INFO -> {
                Log.i(
                    WEBRTC_TAG,
                    "$tag: $message"
                )
            }
            else -> {
                // Any severity other than error, warning or info, such as verbose, is logged as a
                // warning rather than dropped.
                Log.w(
                    WEBRTC_TAG,
                    "$tag: $message"
                )
            }
        }

    }

    private companion object {
        private const val WEBRTC_TAG = "webrtc"
    }
}
