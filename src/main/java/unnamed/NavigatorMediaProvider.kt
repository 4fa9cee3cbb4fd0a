package unnamed

import com.torrovo.circuit.sdk.core.location.GeolocationManager

/** The SDK script's geolocation: the app asks for no location, so a position is never available. */
class NavigatorMediaProvider : GeolocationManager {
    override fun getCurrentPosition(listener: GeolocationManager.GeolocationListener) = listener.onPositionUnavailable()
    override fun isPositionUnavailable() = true
    override fun isLocationPermissionDenied() = false
}
