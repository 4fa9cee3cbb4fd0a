package com.torrovo.circuit.sdk.core.location

/**
 * Interface, used to determine user's location
 */
interface GeolocationManager {

    /**
     * Get current user's position. The position returned via the given listener when available
     * via @link {@link GeolocationListener#onPositionChanged(Geoposition)} ()}, otherwise
     * {@link GeolocationListener#onPositionUnavailable()} is triggered
     */
    @Throws(SecurityException::class, IllegalArgumentException::class)
    fun getCurrentPosition(listener: GeolocationListener)

    /**
     * Query whether user's location is available or not
     */
    fun isPositionUnavailable(): Boolean

    /**
     * Query whether location permission is granted or not
     */
    fun isLocationPermissionDenied(): Boolean

    /**
     * Listener, used to get geoposition, or to retrieve position's informational messages
     */
    interface GeolocationListener {

        /**
         * Position was changed, set the new one
         */
        fun onPositionChanged(geoposition: Geoposition)

        /**
         * Position is unavailable for some particular reason
         */
        fun onPositionUnavailable()
    }
}
