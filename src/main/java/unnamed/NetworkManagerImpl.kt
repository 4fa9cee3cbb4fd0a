package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import com.torrovo.circuit.daggercore.providers.NetworkManager
import com.torrovo.circuit.device.network.state.NetworkState
import com.torrovo.ngtc.device.network.onReceiveState
import java.util.zip.CRC32
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import net.mirivio.protobuf.rtc.DeviceDiagnostics
import kotlinx.coroutines.flow.Flow

/**
 * The device's network as the app sees it: the default network's transport as a [NetworkState],
 * read at start and followed through a ConnectivityManager callback while anyone is subscribed.
 */
class NetworkManagerImpl(context: Context, coroutineDispatchers: AppDispatchers) : NetworkManager {
    val connectivityManager: ConnectivityManager = context.getSystemService(ConnectivityManager::class.java)
    val wifiManager: WifiManager = context.applicationContext.getSystemService(WifiManager::class.java)
    val appCoroutineScope = CoroutineScopeHolder(coroutineDispatchers)
    val stateFlow = MutableStateFlow(getCurrentNetworkState())

    private val callback = NetworkStateCallback { event -> appCoroutineScope.launch { onReceiveState(event) } }
    private var subscribers = 0

    override val networkType: DeviceDiagnostics.NetworkType
        get() = DeviceDiagnostics.NetworkType.valueOf(networkState.name)
    override val linkSpeed: Long
        get() = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            ?.linkDownstreamBandwidthKbps?.toLong() ?: 0
    override val networkState: NetworkState
        get() = stateFlow.value
    override val networkStateFlow: Flow<NetworkState> = stateFlow

    @Synchronized
    override fun subscribe() {
        if (subscribers++ == 0) connectivityManager.registerDefaultNetworkCallback(callback)
    }

    @Synchronized
    override fun unsubscribe() {
        if (subscribers > 0 && --subscribers == 0) connectivityManager.unregisterNetworkCallback(callback)
    }

    fun getCurrentNetworkState(): NetworkState =
        toNetworkState(connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork))

    fun toNetworkState(capabilities: NetworkCapabilities?): NetworkState = when {
        capabilities == null -> NetworkState.NONE
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkState.ETHERNET
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkState.WIFI
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkState.CELL_DATA
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> NetworkState.BLUETOOTH
        else -> NetworkState.UNKNOWN
    }

    companion object {
        /** A CRC32 of the value, so that logs can tell networks apart without naming them. */
        @JvmStatic
        fun checksum(value: String?): String =
            CRC32().apply { update(value.orEmpty().toByteArray()) }.value.toString(16)
    }
}
