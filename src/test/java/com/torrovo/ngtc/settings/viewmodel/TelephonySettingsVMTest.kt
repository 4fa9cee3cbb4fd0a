package com.torrovo.ngtc.settings.viewmodel

import com.torrovo.circuit.sdk.services.awaitOnMainLooper as await
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import com.torrovo.circuit.daggercore.providers.TelephonyConnectivityManager
import com.torrovo.circuit.sdk.core.eventbus.RecordingEventBus
import com.torrovo.circuit.sdk.services.StandInSdk
import com.torrovo.ngtc.domain.SettingsRepositoryImpl
import com.torrovo.ngtc.registrationmanager.TelephonyState
import com.torrovo.ngtc.settings.DefaultSettingsManager
import com.torrovo.ngtc.user.DefaultLocalUserProfileRepository
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertTrue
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
import unnamed.SecureCredentialStore
import unnamed.SettingsEvent

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TelephonySettingsVMTest {

    private val context = RuntimeEnvironment.getApplication()
    private val sdk = StandInSdk()

    private fun manager(): DefaultSettingsManager {
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivityManager).setNetworkCapabilities(connectivityManager.activeNetwork, capabilities)
        val eventBus = RecordingEventBus()
        return DefaultSettingsManager(
            SettingsRepositoryImpl(sdk.service(), sdk.service(), sdk.service(), sdk.service()),
            DefaultLocalUserProfileRepository(eventBus, sdk.service(), context, CoroutineScopeHolder(AppDispatchers()), AppDispatchers()),
            CoroutineScopeHolder(AppDispatchers()), context, eventBus,
            NetworkManagerImpl(context, AppDispatchers()), ExchangeWebServiceHelperImpl(SecureCredentialStore(context)))
    }

    private class Telephony(val state: MutableStateFlow<TelephonyState>) : TelephonyConnectivityManager {
        override val telephonyState: StateFlow<TelephonyState> = state
        override val isTelephonyDown: Boolean get() = state.value == TelephonyState.TELEPHONY_DOWN
        override val isReconnecting: Boolean get() = state.value == TelephonyState.RECONNECTING
        override val isTelephonyAvailable: StateFlow<Boolean> = MutableStateFlow(true)
    }

    @Test
    fun forwardingAndTelephonyReachTheScreenAsEvents() {
        sdk.setupConnections()
        val repository = SettingsRepositoryImpl(sdk.service(), sdk.service(), sdk.service(), sdk.service())
        manager().setImmediateCallForwarding("+4930111")
        runBlocking { withTimeout(5000) { while (repository.getForwardingImmediate()?.isStatus != true) delay(20) } }

        val settings = manager()
        settings.onRoutingForwardingEvent(BooleanEventWrapper(true))
        await("the forwarding number") { settings.callForwardingNumber.value == "+4930111" }

        val telephony = MutableStateFlow(TelephonyState.CONNECTED)
        val viewModel = TelephonySettingsVM(settings, Telephony(telephony), AppDispatchers())
        val events = CopyOnWriteArrayList<SettingsEvent>()
        viewModel.launch { viewModel.events.collect { events.add(it) } }
        shadowOf(Looper.getMainLooper()).idle()

        viewModel.startCallForwardingUpdates()
        await("the forwarding number event") {
            events.any { it is SettingsEvent.CallForwardingNumberChanged && it.number == "+4930111" }
        }
        assertTrue(viewModel.savedCallForwardingNumbers.contains("+4930111"))
        await("the routing event") {
            events.any { it is SettingsEvent.CallRoutingEnabled || it is SettingsEvent.CallRoutingDisabled }
        }

        telephony.value = TelephonyState.TELEPHONY_DOWN
        await("telephony going away") { events.any { it is SettingsEvent.TelephonyUnavailable } }
    }
}
