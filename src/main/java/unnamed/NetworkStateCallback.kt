package unnamed

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

/**
 * Hands the changes of the default network to [onEvent]: a network that became the default, one
 * whose capabilities changed, and the loss of the default network.
 */
class NetworkStateCallback(private val onEvent: (NetworkCallbackEvent) -> Unit) : ConnectivityManager.NetworkCallback() {

    sealed class NetworkCallbackEvent {
        data class Available(val network: Network) : NetworkCallbackEvent()
        data object Changed : NetworkCallbackEvent()
        data object Unavailable : NetworkCallbackEvent()
    }

    override fun onAvailable(network: Network) = onEvent(NetworkCallbackEvent.Available(network))

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) =
        onEvent(NetworkCallbackEvent.Changed)

    override fun onLost(network: Network) = onEvent(NetworkCallbackEvent.Unavailable)
}
