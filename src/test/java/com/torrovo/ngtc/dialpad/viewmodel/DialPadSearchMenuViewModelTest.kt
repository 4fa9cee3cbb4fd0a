/*
 * Tests DialPadSearchMenuViewModel with no UI, wiring it to real repositories built on
 * StandInSdk's services and to JDK dynamic proxies for the managers. The answering helper builds
 * those proxies: named methods return fixed answers, void methods are recorded in calls, and
 * anything else throws, so a test fails on an interaction it did not plan for. Each test collects
 * the view model's navigation events, runs a directory search, clicks a number and makes the call,
 * then reads calls to see which manager method dialed. await idles the main looper between checks,
 * so work posted to the main thread keeps running while a test waits.
 */
package com.torrovo.ngtc.dialpad.viewmodel

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.torrovo.circuit.daggercore.providers.AlternativeDevicesManager
import com.torrovo.circuit.daggercore.providers.AppDataStore
import com.torrovo.circuit.daggercore.providers.CallManager
import com.torrovo.circuit.daggercore.providers.CellularCallManager
import com.torrovo.circuit.daggercore.providers.FeatureChecker
import com.torrovo.circuit.daggercore.providers.MSALSessionProvider
import com.torrovo.circuit.daggercore.providers.MsExchangeContactsManager
import com.torrovo.circuit.daggercore.providers.TelephonyConnectivityManager
import com.torrovo.circuit.sdk.core.eventbus.RecordingEventBus
import com.torrovo.circuit.sdk.services.StandInSdk
import com.torrovo.ngtc.callrouting.CallDevices
import com.torrovo.ngtc.dialpad.DialPadSearchMenuAdapter.OnPhoneClickedType
import com.torrovo.ngtc.dialpad.model.ExpandedPhoneNumber
import com.torrovo.ngtc.dialpad.viewmodel.DialPadSearchMenuViewModel.NavigationEvent
import com.torrovo.ngtc.dialpad.viewmodel.DialPadSearchMenuViewModel.SearchState
import com.torrovo.ngtc.domain.PhoneCallRepositoryImpl
import com.torrovo.ngtc.domain.SettingsRepositoryImpl
import com.torrovo.ngtc.settings.DefaultSettingsManager
import com.torrovo.ngtc.user.DefaultLocalUserProfileRepository
import com.torrovo.ngtc.user.search.UserSearchRepository
import evrovio.GoogleRepositoryImpl
import io.github.solrotor.exchange.online.msal.MsExchangeAuthHelperImpl
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AndroidAppResources
import unnamed.AppDispatchers
import unnamed.ContactItemMapper
import unnamed.ContactMatcher
import unnamed.CoroutineScopeHolder
import unnamed.ExchangeWebServiceHelperImpl
import unnamed.NetworkManagerImpl
import unnamed.SecureCredentialStore
import unnamed.TelephonyDevicesState

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DialPadSearchMenuViewModelTest {

    private val context = RuntimeEnvironment.getApplication()
    private val sdk = StandInSdk()
    /**
     * A single bus is passed to the local user repository, the settings manager, the phone call
     * repository and the view model.
     */
    private val eventBus = RecordingEventBus()

    /** Calls made on a proxied interface, by method name; [answers] give the results by name. */
    private val calls = ArrayList<String>()

    /**
     * Answers are looked up by method name only, so overloads share one answer, and a non-null
     * answer wins even for a void method, which is then not recorded. A void call is logged as its
     * name plus its arguments in list form, leaving out coroutine continuations and activities:
     * startCall with +4930100200 and an empty string becomes startCall[+4930100200, ], and a call
     * with no arguments logs just its name. Any other method without an answer throws
     * UnsupportedOperationException.
     */
    private inline fun <reified T> answering(vararg answers: Pair<String, Any>): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            val answer = answers.toMap()[method.name]
            when {
                answer != null -> answer
                method.returnType == Void.TYPE -> {
                    calls += method.name + (args?.filter { it !is kotlin.coroutines.Continuation<*> && it !is android.app.Activity }?.toList() ?: "")
                    null
                }
                else -> throw UnsupportedOperationException(method.name)
            }
        } as T

    /**
     * Polls for up to 5000 ms, idling the main looper and sleeping 20 ms between checks; once the
     * deadline passes the assertion fails with the awaited description.
     */
    private fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Only the first flag varies, passed as deskphone; all the others are false.
     */
    private fun devices(deskphone: Boolean) =
        TelephonyDevicesState(deskphone, false, false, false, false, false, false)

    /**
     * Returned by getTelephonyDevicesState of the proxied AlternativeDevicesManager; the second
     * test sets it to offer a desk phone.
     */
    private val devicesState = MutableStateFlow<TelephonyDevicesState?>(devices(deskphone = false))

    private fun viewModel(): DialPadSearchMenuViewModel {
        // The same local user repository goes to the settings manager, the auth helper and the
        // view model, so all of them read one local user.
        val localUsers = DefaultLocalUserProfileRepository(eventBus, sdk.service(), context, CoroutineScopeHolder(AppDispatchers()), AppDispatchers())
        val settingsManager = DefaultSettingsManager(
            SettingsRepositoryImpl(sdk.service(), sdk.service(), sdk.service(), sdk.service()),
            localUsers, CoroutineScopeHolder(AppDispatchers()), context, eventBus, NetworkManagerImpl(context, AppDispatchers()),
            ExchangeWebServiceHelperImpl(SecureCredentialStore(context)))
        // Only managers whose answers the tests need are proxied; search results and the local
        // user come from the real repositories over StandInSdk's services.
        return DialPadSearchMenuViewModel(
            coroutineConfig = AppDispatchers(),
            appDataStore = answering<AppDataStore>("isEmergencyCallDisclaimerAgreed" to false),
            eventBus = eventBus,
            telephonyConnectivityManager = answering<TelephonyConnectivityManager>(
                "isTelephonyAvailable" to MutableStateFlow(true), "isTelephonyDown" to false),
            callManager = answering<CallManager>(
                "getCanDial" to MutableStateFlow(true), "isSecondCallInitiated" to false,
                "isCallInitiated" to MutableStateFlow(false)),
            cellularCallManager = answering<CellularCallManager>("isOnCall" to false),
            phoneCallRepository = PhoneCallRepositoryImpl(sdk.service(), eventBus),
            userSearchRepository = UserSearchRepository(sdk.service(), settingsManager,
                ContactItemMapper(AndroidAppResources(context)), GoogleRepositoryImpl(context, AppDispatchers(), ContactMatcher())),
            alternativeDevicesManager = answering<AlternativeDevicesManager>("getTelephonyDevicesState" to devicesState),
            msExchangeContactsManager = answering<MsExchangeContactsManager>(),
            localUserProfileRepository = localUsers,
            msExchangeAuthHelper = MsExchangeAuthHelperImpl(answering<MSALSessionProvider>("clearAuthenticationToken" to Unit), answering<FeatureChecker>(), settingsManager, localUsers)
        )
    }

    @Test
    fun searchesTheDirectoryAndCallsAfterTheDisclaimer() {
        sdk.setupConnections()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val viewModel = viewModel()
        val events = ArrayList<NavigationEvent>()
        // Collection starts before any action so no event is missed; the view model itself is the
        // scope that launch runs in.
        viewModel.launch { viewModel.events.collect { events += it } }

        // userFlow fills asynchronously from the local user repository after setupConnections.
        await("the local user") { viewModel.userFlow.value != null }
        assertEquals("Anna Berg", viewModel.userFlow.value?.displayName)

        viewModel.search(activity, "Ben")
        // The newest state is the last entry of the replay cache; the wait holds until it is
        // SearchState.Results.
        await("the results") { viewModel.results.replayCache.lastOrNull() is SearchState.Results }
        val results = viewModel.results.replayCache.last() as SearchState.Results
        assertEquals("Ben", results.query)
        assertEquals(listOf("Ben Cole"), results.contacts.map { it.displayName })

        // The number is called through the app: the emergency disclaimer comes first.
        val ben = ExpandedPhoneNumber("u-ben", "+4930100200")
        viewModel.onPhoneClicked(activity, ben, OnPhoneClickedType.Common, "Ben Cole")
        await("the disclaimer") { events.isNotEmpty() }
        // Without a desk phone and with the disclaimer not agreed, the click yields exactly one
        // Clear event and no call.
        assertTrue(events.single() is NavigationEvent.Clear)
        assertTrue(calls.none { it.startsWith("startCall") })

        // The test answers the disclaimer itself by calling onMakeCall with
        // emergencyCallDisclaimerAccepted true, using the number and click type that
        // onPhoneClicked stored in selectedPhone.
        viewModel.onMakeCall(activity, viewModel.selectedPhone.first.phoneNumber, "", viewModel.selectedPhone.second,
            emergencyCallDisclaimerAccepted = true)
        await("the call") { calls.any { it.startsWith("startCall") } }
        // The empty string passed to onMakeCall shows up after the number; the activity is
        // filtered out of the record by answering.
        assertEquals("startCall[+4930100200, ]", calls.single { it.startsWith("startCall") })
    }

    @Test
    fun withADeskPhoneTheNumberOpensTheDevicesAndTheDeskPhoneDials() {
        sdk.setupConnections()
        // Set before the view model is built, so the first devices state it reads offers a desk
        // phone.
        devicesState.value = devices(deskphone = true)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val viewModel = viewModel()
        val events = ArrayList<NavigationEvent>()
        viewModel.launch { viewModel.events.collect { events += it } }

        viewModel.search(activity, "Ben")
        await("the results") { viewModel.results.replayCache.lastOrNull() is SearchState.Results }
        assertTrue((viewModel.results.replayCache.last() as SearchState.Results).telephonyAvailable)

        // A click on the number selects it, so that its devices show.
        val ben = ExpandedPhoneNumber("u-ben", "+4930100200")
        viewModel.onPhoneClicked(activity, ben, OnPhoneClickedType.Common, "Ben Cole")
        // With a desk phone offered, the click only selects the number, seen as selectedNumber in
        // the newest results state.
        await("the selection") { (viewModel.results.replayCache.last() as SearchState.Results).selectedNumber == ben }
        // No void manager method has run yet, so nothing has dialed.
        assertTrue(calls.isEmpty())

        viewModel.onMakeCall(activity, ben.phoneNumber, "Ben Cole", OnPhoneClickedType.DeskPhone, emergencyCallDisclaimerAccepted = true)
        await("the desk phone call") { events.isNotEmpty() }
        // The call goes out through dialFromDevice with the desk phone, the number and the name,
        // never through startCall.
        assertEquals(listOf("dialFromDevice[DESK_PHONE, +4930100200, Ben Cole]"), calls)
        // A desk phone call ends with one Back event.
        assertTrue(events.single() is NavigationEvent.Back)
    }
}
