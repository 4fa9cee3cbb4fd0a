/*
 * Wires DefaultRegistrationManager and RegularRegistrationStateMachine from the real classes the
 * app uses. Around them sit a StandInSdk, a StandInHttpServer and an SdkStubSessionStore whose
 * server URL points at that server. The two top-level functions build the encrypted local store
 * and the HTTP client factory the same way for other tests. Setups through the SuspendValidator
 * are counted, and navigator calls are recorded by method name. await and awaitConnected poll the
 * three state values, and close disposes the manager before closing the server.
 */
package com.torrovo.ngtc.registration

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.torrovo.circuit.connectivitystate.ConnectivityState
import com.torrovo.circuit.daggercore.providers.UserAgentInfo
import com.torrovo.circuit.daggercore.providers.navigator.ToCommonModulesNavigator
import com.torrovo.circuit.http.ProxyUtil
import com.torrovo.circuit.http.api.ClientApiFactory
import com.torrovo.circuit.registrationstate.RegistrationState
import com.torrovo.circuit.sdk.core.eventbus.EventBus
import com.torrovo.circuit.sdk.core.js.test.SdkStubSessionStore
import com.torrovo.circuit.sdk.core.json.JsonManager
import com.torrovo.circuit.sdk.services.StandInSdk
import com.torrovo.circuit.sessionstore.SessionStore
import com.torrovo.ngtc.domain.SettingsRepositoryImpl
import com.torrovo.ngtc.registration.RegularRegistrationStateMachine.InternalState
import com.torrovo.ngtc.secure.EncryptorFactory
import com.torrovo.ngtc.settings.DefaultFeatureChecker
import com.torrovo.ngtc.settings.DefaultSettingsManager
import com.torrovo.ngtc.user.DefaultLocalUserProfileRepository
import com.torrovo.ngtc.util.DefaultVisibilityStateData
import java.lang.reflect.Proxy
import java.net.CookieManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.StandInHttpServer
import unnamed.ActiveCallState
import unnamed.AesEncryptor
import unnamed.AppContextHolder
import unnamed.AppDispatchers
import unnamed.ClientApiFactoryHolder
import unnamed.CoroutineScopeHolder
import unnamed.DefaultHttpClientFactory
import unnamed.DefaultHttpRequestExecutor
import unnamed.ExchangeWebServiceHelperImpl
import unnamed.IncomingCallWakeLockManager
import unnamed.AuthHelper
import unnamed.EncryptedStore
import unnamed.LocalStoreManager
import unnamed.NetworkManagerImpl
import unnamed.SecureCredentialStore
import unnamed.SuspendValidator


/** The local store as the object graph builds it, with the app's key. */
fun standInLocalStoreManager(context: Context): LocalStoreManager {
    // The key comes from EncryptorFactory for this context, so a store built here and a test
    // reading it back with the same context share it.
    val encryptor = AesEncryptor(EncryptorFactory.createKey(context))
    // Both EncryptedStore instances get the same encryptor through their lambdas.
    return LocalStoreManager(context = context, encryptor = encryptor, authHelper = AuthHelper(EncryptedStore(context) { encryptor }),
        jsonManager = JsonManager(), client = EncryptedStore(context) { encryptor })
}

/** The app's HTTP clients for the session's server, with their own cookies. */
fun standInHttpClientFactory(sessionStore: SessionStore, eventBus: EventBus): DefaultHttpClientFactory {
    val userAgent = object : UserAgentInfo { override val userAgent = "test" }
    // A new CookieManager on every call, so each factory keeps its cookies apart from every other
    // factory.
    val cookies = ClientApiFactoryHolder(CookieManager().cookieStore)
    return DefaultHttpClientFactory(sessionStore, cookies, eventBus, ClientApiFactory(cookies, userAgent, sessionStore, ProxyUtil()))
}

/** The registration manager and its state machine as the app builds them, on the stand-ins. */
class StandInRegistration : AutoCloseable {
    val context = RuntimeEnvironment.getApplication()
    val sdk = StandInSdk()
    val http = StandInHttpServer()
    val eventBus = sdk.subscribedEventBus()
    val sessionStore = SdkStubSessionStore().apply { serverUrl = http.baseUrl }
    val visibility = DefaultVisibilityStateData()
    val screensOpened = mutableListOf<String>()
    /**
     * Volatile because the setup's coroutine increments it while tests read it from the test
     * thread.
     */
    @Volatile var setups = 0

    // Setting up the connections as the login does it: the SDK's setupConnections on the session's server.
    val setupConnections = object : SuspendValidator {
        override fun isReady() = false
        // Every check call runs the SDK's setupConnections and then counts one setup, whatever
        // prerequisite or condition is passed.
        override suspend fun check(prerequisite: String, condition: Boolean) = sdk.setupConnections().also { setups++ }
    }
    /**
     * Every navigator method only appends its name to screensOpened and returns null, so tests can
     * see which screen was asked for without starting one.
     */
    val navigator = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ToCommonModulesNavigator::class.java)) { _, method, _ ->
        screensOpened += method.name
        null
    } as ToCommonModulesNavigator

    val machine: RegularRegistrationStateMachine
    val manager: DefaultRegistrationManager

    init {
        // The active network is given only the Wi-Fi transport; no capabilities are added to it.
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivityManager).setNetworkCapabilities(connectivityManager.activeNetwork, wifi)
        val scope = CoroutineScopeHolder(AppDispatchers())
        val networkManager = NetworkManagerImpl(context, AppDispatchers())
        // Each sdk.service() call takes its type from the parameter it fills.
        machine = RegularRegistrationStateMachine(sdk.service(), sdk.service(), sessionStore, networkManager,
            setupConnections, scope, AppDispatchers(), navigator)
        val localUsers = DefaultLocalUserProfileRepository(eventBus, sdk.service(), context, scope, AppDispatchers())
        val settingsManager = DefaultSettingsManager(
            SettingsRepositoryImpl(sdk.service(), sdk.service(), sdk.service(), sdk.service()), localUsers, scope, context,
            eventBus, networkManager, ExchangeWebServiceHelperImpl(SecureCredentialStore(context)))
        manager = DefaultRegistrationManager(eventBus, sdk.service(), sessionStore, machine,
            IncomingCallWakeLockManager(context), ActiveCallState(), localUsers, visibility, networkManager,
            AppDispatchers(), AppContextHolder(context), settingsManager, DefaultFeatureChecker(sdk.service(), AppDispatchers()),
            DefaultHttpRequestExecutor(sessionStore, standInHttpClientFactory(sessionStore, eventBus)), standInLocalStoreManager(context),
            SecureCredentialStore(context), sdk.service())
    }

    override fun close() {
        // The manager is disposed first, so its work stops before the server it talks to is
        // closed.
        manager.dispose()
        http.close()
    }

    /**
     * Unlike StartedApp.await, this never idles the main looper; it only polls every 20 ms for up
     * to 30 seconds. On failure it reports the machine's internal and connectivity states and the
     * manager's registration state.
     */
    fun await(what: String, condition: () -> Boolean) = runBlocking {
        try {
            withTimeout(30_000) { while (!condition()) delay(20) }
        } catch (e: Exception) {
            throw AssertionError("$what: ${machine.internalState}, ${machine.connectivityState}, ${manager.registrationState.value}", e)
        }
    }

    /**
     * Connected means all three agree: the machine's internal and connectivity states are
     * CONNECTED and the manager reports REGISTERED.
     */
    fun awaitConnected() = await("connected") {
        machine.internalState == InternalState.CONNECTED && machine.connectivityState == ConnectivityState.CONNECTED &&
            manager.registrationState.value == RegistrationState.REGISTERED
    }
}
