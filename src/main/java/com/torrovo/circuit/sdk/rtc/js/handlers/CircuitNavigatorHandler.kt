/*
 * Serves navigator requests from scripting code. getUserMedia hands the JSON constraints to
 * PeerConnectionManager to build a local stream. createGeolocation returns a new Geolocation on
 * each call.
 */
package com.torrovo.circuit.sdk.rtc.js.handlers

import com.torrovo.circuit.sdk.core.js.handlers.NavigatorHandler
import com.torrovo.circuit.sdk.core.json.JsonManager
import com.torrovo.circuit.sdk.core.location.GeolocationManager
import com.torrovo.circuit.sdk.core.location.Geoposition
import com.torrovo.circuit.sdk.core.location.PositionError
import com.torrovo.circuit.sdk.rtc.PeerConnectionManager

internal class CircuitNavigatorHandler(
    private val jsonManager: JsonManager,
    private val peerConnectionManager: PeerConnectionManager,
    private val geolocationManager: GeolocationManager
) : NavigatorHandler {

    override fun createGeolocation(): NavigatorHandler.Geolocation {
        return Geolocation(jsonManager, geolocationManager)
    }

    override fun getUserMedia(jsonMediaConstraints: String): CircuitMediaStreamHandler {
        return peerConnectionManager.createLocalMediaStream(jsonMediaConstraints)
    }

    class Geolocation(
        private val jsonManager: JsonManager,
        private val geolocationManager: GeolocationManager
    ) : NavigatorHandler.Geolocation {

        /**
         * Reports through an observer bound to callbackId. Permission is checked before
         * availability, so if both fail the result is PERMISSION_DENIED. A position is requested
         * only when neither check fails.
         */
        override fun getCurrentPosition(callbackId: Long) {
            val getPositionObserver =
                NavigatorHandler.Geolocation.GetPositionObserver(callbackId, jsonManager)
            if (geolocationManager.isLocationPermissionDenied()) {
                getPositionObserver.onFailure(PositionError.PositionErrorCode.PERMISSION_DENIED)
            } else if (geolocationManager.isPositionUnavailable()) {
                getPositionObserver.onFailure(PositionError.PositionErrorCode.POSITION_UNAVAILABLE)
            } else {
                // The listener may fire after this method returns. It holds the observer, so a
                // late result still reaches the same callback id.
                geolocationManager.getCurrentPosition(object :
                    GeolocationManager.GeolocationListener {
                    override fun onPositionChanged(position: Geoposition) {
                        getPositionObserver.onSuccess(position)
                    }

                    override fun onPositionUnavailable() {
                        getPositionObserver.onFailure(PositionError.PositionErrorCode.POSITION_UNAVAILABLE)
                    }
                })
            }

        }
    }


}
