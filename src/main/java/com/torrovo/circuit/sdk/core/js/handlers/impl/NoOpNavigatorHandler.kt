/*
 * Supplies navigator services without device access: getUserMedia hands back an empty stream and
 * geolocation requests fail at once. The Geolocation class receives the JsonManager so it can
 * build the position observer that reports the failure.
 */
package com.torrovo.circuit.sdk.core.js.handlers.impl

import com.torrovo.circuit.sdk.core.js.handlers.MediaStreamHandler
import com.torrovo.circuit.sdk.core.js.handlers.NavigatorHandler
import com.torrovo.circuit.sdk.core.json.JsonManager
import com.torrovo.circuit.sdk.core.location.PositionError
import com.torrovo.circuit.sdk.log.Log

class NoOpNavigatorHandler(
    private val jsonManager: JsonManager
) : NavigatorHandler {
    override fun createGeolocation(): NavigatorHandler.Geolocation = Geolocation(jsonManager)

    override fun getUserMedia(jsonMediaConstraints: String): MediaStreamHandler {
        Log.w(LOG_TAG, "getUserMedia: not implemented")

        return NoOpMediaStreamHandler()
    }

    private companion object {
        private const val LOG_TAG = "NoOpNavigatorHandler"
    }

    class Geolocation(private val jsonManager: JsonManager) : NavigatorHandler.Geolocation {
        override fun getCurrentPosition(observerId: Long) {
            Log.w(LOG_TAG, "getCurrentPosition: not implemented")

            // Reports POSITION_UNAVAILABLE to the observer with the given id, so the request ends
            // with an error instead of staying pending.
            NavigatorHandler.Geolocation.GetPositionObserver(observerId, jsonManager)
                .onFailure(PositionError.PositionErrorCode.POSITION_UNAVAILABLE)
        }
    }
}
