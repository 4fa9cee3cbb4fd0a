/*
 * Follows NetworkManagerImpl as the default network's transport changes under Robolectric's
 * ConnectivityManager shadow. Before subscribe, networkState reflects the capabilities of the
 * active network: cellular gives CELL_DATA, which counts as metered. After subscribe, the test
 * invokes the registered callback itself, as the system would. It waits on networkStateFlow for
 * ETHERNET after onAvailable and for NONE after onLost. unsubscribe must leave no callback
 * registered.
 */
package unnamed

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.torrovo.circuit.device.network.state.NetworkState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NetworkManagerImplTest {

    @Test
    fun followsTheDefaultNetworkWhileSubscribed() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
        val network = connectivityManager.activeNetwork!!
        val cellular = ShadowNetworkCapabilities.newInstance()
        shadowOf(cellular).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        // The capabilities are set before the manager is built, so its first state must already be
        // cellular.
        shadowOf(connectivityManager).setNetworkCapabilities(network, cellular)
        val manager = NetworkManagerImpl(context, AppDispatchers())
        assertEquals(NetworkState.CELL_DATA, manager.networkState)
        assertTrue(manager.networkState.isMetered)

        manager.subscribe()
        // single fails the test unless subscribe registered exactly one callback.
        val callback = shadowOf(connectivityManager).networkCallbacks.single()
        val ethernet = ShadowNetworkCapabilities.newInstance()
        shadowOf(ethernet).addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
        // The new capabilities are in place before onAvailable fires, so whatever the manager
        // reads for that network is ethernet.
        shadowOf(connectivityManager).setNetworkCapabilities(network, ethernet)
        callback.onAvailable(network)
        // The flow may change after the callback returns, so the test waits up to 5 s. withTimeout
        // throws, and the test fails, if ETHERNET never appears.
        withTimeout(5000) { manager.networkStateFlow.first { it == NetworkState.ETHERNET } }

        callback.onLost(network)
        withTimeout(5000) { manager.networkStateFlow.first { it == NetworkState.NONE } }
        assertEquals(false, manager.networkState.isDatapathAvailable)

        manager.unsubscribe()
        assertTrue(shadowOf(connectivityManager).networkCallbacks.isEmpty())
    }
}
