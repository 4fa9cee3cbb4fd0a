/*
 * Tests DefaultSettingsManager built on StandInSdk's services, with connectivity set through
 * Robolectric's ConnectivityManager shadow. manager gives the active network Wi-Fi capabilities
 * when online and none when offline, so NetworkManagerImpl sees the device as connected or not.
 * The first test writes forwarding and routing through one manager and confirms them through a
 * separate SettingsRepositoryImpl. A second manager then rereads them when a server event arrives.
 * The second test checks that offline changes end in an error event and keep the old values.
 */
package com.torrovo.ngtc.settings

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.torrovo.circuit.sdk.core.eventbus.RecordingEventBus
import com.torrovo.circuit.sdk.model.settings.CallForwardingType
import com.torrovo.circuit.sdk.services.StandInSdk
import com.torrovo.ngtc.callrouting.CallRoutingType
import com.torrovo.ngtc.domain.SettingsRepositoryImpl
import com.torrovo.ngtc.user.DefaultLocalUserProfileRepository
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import unnamed.AppDispatchers
import unnamed.BooleanEventWrapper
import unnamed.CoroutineScopeHolder
import unnamed.ExchangeWebServiceHelperImpl
import unnamed.NetworkManagerImpl
import unnamed.ResourceIds2
import unnamed.SecureCredentialStore

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DefaultSettingsManagerTest {

    private val context = RuntimeEnvironment.getApplication()
    private val sdk = StandInSdk()

    /** The manager as the app builds it, on a device whose default network is Wi-Fi or none. */
    private fun manager(online: Boolean): DefaultSettingsManager {
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        // Passing null capabilities for the active network is what makes the device offline;
        // takeIf keeps the Wi-Fi capabilities only when online is true.
        shadowOf(connectivityManager).setNetworkCapabilities(connectivityManager.activeNetwork, capabilities.takeIf { online })
        // One event bus is given to both the profile repository and the manager.
        val eventBus = RecordingEventBus()
        return DefaultSettingsManager(
            SettingsRepositoryImpl(sdk.service(), sdk.service(), sdk.service(), sdk.service()),
            DefaultLocalUserProfileRepository(eventBus, sdk.service(), context, CoroutineScopeHolder(AppDispatchers()), AppDispatchers()),
            CoroutineScopeHolder(AppDispatchers()), context, eventBus,
            NetworkManagerImpl(context, AppDispatchers()), ExchangeWebServiceHelperImpl(SecureCredentialStore(context)))
    }

    /**
     * Suspends until the flow's current or a later value equals value, and fails with a timeout
     * after 5 s. A StateFlow hands its current value to a new collector, so a value already
     * reached passes at once.
     */
    private fun <T> StateFlow<T>.becomes(value: T) = runBlocking { withTimeout(5000) { first { it == value } } }

    @Test
    fun forwardingAndRoutingFollowTheServer(): Unit = runBlocking {
        sdk.setupConnections()
        val manager = manager(online = true)
        // These calls return before the server holds the changes, so the repository is polled
        // below until both show.
        manager.setCallForwardingType("Busy", "+4930999")
        manager.setRoutingOption(CallRoutingType.DESK_PHONE)
        val repository = SettingsRepositoryImpl(sdk.service(), sdk.service(), sdk.service(), sdk.service())
        // The check reads through its own repository, so it does not depend on the manager's
        // state. "DeskPhone" is the value the repository reports for CallRoutingType.DESK_PHONE.
        withTimeout(5000) { while (repository.getSelectedRoutingOption() != "DeskPhone" || !repository.getForwardingBusy()!!.isStatus) delay(20) }

        // The server reports a routing or forwarding change: the manager reads everything again.
        val again = manager(online = true)
        // A fresh manager is used, so the values checked below can only come from reading the
        // server again after this event.
        again.onRoutingForwardingEvent(BooleanEventWrapper(true))
        again.busyCallForwardingState.becomes(CallForwardingType.Busy)
        again.busyCallForwardingNumber.becomes("+4930999")
        again.selectedRoutingOption.becomes(CallRoutingType.DESK_PHONE)
        again.isAnyCallForwardingEnabled.becomes(true)

        again.disableBusyCallForwarding()
        // Disabling is confirmed on the server, polled every 20 ms until the busy status turns
        // off.
        withTimeout(5000) { while (repository.getForwardingBusy()!!.isStatus) delay(20) }
    }

    @Test
    fun offlineChangesAreRefusedAndRolledBack(): Unit = runBlocking {
        sdk.setupConnections()
        val manager = manager(online = false)
        // The collector is started UNDISPATCHED, so it is already waiting on errorEvent before
        // setAlternativeNumber runs. Started later, it could miss the event.
        val error = async(start = CoroutineStart.UNDISPATCHED) { withTimeout(5000) { manager.errorEvent.first() } }
        manager.setAlternativeNumber("+4930555")
        assertEquals(ResourceIds2.res_FailedToSetAlternativeNumber, error.await())
        // The number falls back to the empty value it had before the refused change.
        manager.alternativeNumber.becomes("")

        // Offline, the voicemail timeout is not even sent.
        manager.setVoiceMailATCTime(45)
        // 20 is the value the manager held before the call, and it is unchanged because nothing
        // was sent.
        assertEquals(20, manager.voiceMailATCTime.value)
    }
}
