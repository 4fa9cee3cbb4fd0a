/*
 * Tests MainVM alone, with every collaborator replaced by a dynamic proxy that answers from a
 * table keyed by method name and logs each call. The tests drive the view model's entry points,
 * then poll on the main looper for the logged requests or for events collected from its
 * navigation, side-effect and snackbar flows. The fields disclaimerAgreed, telephonyAvailable and
 * shouldForceUpdate let a test change what the collaborators report.
 */
package com.torrovo.ngtc.main

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.torrovo.circuit.daggercore.providers.AppDataStore
import com.torrovo.circuit.daggercore.providers.AppNotificationManager
import com.torrovo.circuit.daggercore.providers.CallLogRepository
import com.torrovo.circuit.daggercore.providers.CallManager
import com.torrovo.circuit.daggercore.providers.CellularCallManager
import com.torrovo.circuit.daggercore.providers.LocalUserProfileRepository
import com.torrovo.circuit.daggercore.providers.SettingsManager
import com.torrovo.circuit.daggercore.providers.SettingsRepository
import com.torrovo.circuit.daggercore.providers.TelephonyConnectivityManager
import com.torrovo.circuit.daggercore.providers.navigator.ToCommonModulesNavigator
import com.torrovo.circuit.daggercore.providers.navigator.UpdateManager
import com.torrovo.circuit.sdk.model.user.User
import com.torrovo.circuit.sessionstore.SessionStore
import com.torrovo.circuit.sdk.core.eventbus.RecordingEventBus
import com.torrovo.ngtc.callrouting.CallDevices
import com.torrovo.ngtc.registrationmanager.TelephonyState
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.MutableSharedFlow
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
import unnamed.AppDispatchers
import unnamed.ContextHolder

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MainVMTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Thread-safe, because the view model's coroutines may call the proxies while the test thread
     * reads the log.
     */
    private val requests = CopyOnWriteArrayList<String>()

    /** The view model's collaborators, answering from the given values and recording what is asked of them. */
    private inline fun <reified T> recorded(vararg answers: Pair<String, Any?>): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args ->
            val values = args?.filter { it !is kotlin.coroutines.Continuation<*> && it !is Activity && it !is Intent }
            requests += "${method.name}${values.orEmpty()}"
            // Property getters are matched by their JVM names, hence keys such as getCanDial and
            // isOnCall.
            answers.toMap()[method.name]
        } as T

    /**
     * The app data store proxy reads this at each call, so setting it before the call changes the
     * disclaimer path.
     */
    private var disclaimerAgreed = false
    private val telephonyAvailable = MutableStateFlow(true)
    private val shouldForceUpdate = MutableStateFlow(false)

    /**
     * The profile answers give a voicemail number and a local user with chat enabled.
     */
    private val vm = MainVM(
        settingsManager = recorded<SettingsManager>("getIsAnyCallForwardingEnabled" to MutableStateFlow(false)),
        callManager = recorded<CallManager>(
            "isOnCall" to false, "getCanDial" to MutableStateFlow(true), "isCallTransferred" to MutableSharedFlow<Boolean>()
        ),
        cellularCallManager = recorded<CellularCallManager>("isOnCall" to false),
        appNotificationManager = recorded<AppNotificationManager>(),
        coroutineDispatchers = AppDispatchers(),
        sessionStore = recorded<SessionStore>("isSessionCookieEmpty" to false),
        localUserProfileRepository = recorded<LocalUserProfileRepository>(
            "getVoicemailNumber" to "+4930100999", "getLocalUser" to User(userId = "u-ann", chatEnabled = true)
        ),
        updateManager = recorded<UpdateManager>("getShouldForceUpdate" to shouldForceUpdate),
        callLogRepository = recorded<CallLogRepository>("markAllAsRead" to 0),
        telephonyConnectivityManager = recorded<TelephonyConnectivityManager>(
            "isTelephonyDown" to false, "isTelephonyAvailable" to telephonyAvailable,
            "getTelephonyState" to MutableStateFlow(TelephonyState.CONNECTED)
        ),
        commonModuleNavigator = recorded<ToCommonModulesNavigator>(),
        appDataStore = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AppDataStore::class.java)) { _, method, _ ->
            if (method.name == "isEmergencyCallDisclaimerAgreed") disclaimerAgreed else null
        } as AppDataStore,
        contextHolder = ContextHolder(context),
        eventBus = RecordingEventBus(),
        settingsRepository = recorded<SettingsRepository>()
    )

    private val events = CopyOnWriteArrayList<Any>()

    /**
     * Collectors start as the test instance is built, so no event a test triggers is missed; all
     * three flows feed one list.
     */
    init {
        vm.launch { vm.navigationEventsFlow.collect { events += it } }
        vm.launch { vm.navigationSideEffect.collect { events += it } }
        vm.launch { vm.snackbarMessageFlow.collect { events += it } }
    }

    private fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        // Checks before idling, and on timeout dumps both events and requests into the failure
        // message.
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("$what: events=$events, requests=$requests")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * A created-only activity, passed where the view model takes one; the log leaves it out.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).get()

    @Test
    fun aNumberFromOutsideWaitsForTheDisclaimerThenIsCalled() {
        // Lets work started by the view model's construction run before the test acts.
        shadowOf(Looper.getMainLooper()).idle()
        vm.handleTelNumber("+4930100200")
        await("disclaimer asked") { events.any { it is MainVM.UiEvent.EmergencyDisclaimerRequired } }

        // Accepting the disclaimer calls the number that waited for it.
        vm.makeCall(activity, CallDevices.WEB_RTC, CallMode.EMERGENCY_DIALER)
        await("call started") { requests.any { it.startsWith("startCall") } }
        // The log entry holds the number and a null second argument.
        assertTrue(requests.toString(), requests.contains("startCall[+4930100200, null]"))
    }

    @Test
    fun aNumberFromOutsideGoesToTheDialPadOnceTheDisclaimerIsAccepted() {
        // With the disclaimer already agreed, the number skips the disclaimer and goes to the dial
        // pad.
        disclaimerAgreed = true
        shadowOf(Looper.getMainLooper()).idle()
        vm.handleTelNumber("+4930100200")
        await("make call") { events.any { it is MainVM.UiEvent.MakeCall } }
        val makeCall = events.filterIsInstance<MainVM.UiEvent.MakeCall>().single()
        assertEquals("+4930100200", makeCall.phoneNumber)
        // The call is allowed, and a navigation to the dial pad comes with it.
        assertTrue(makeCall.callAllowed)
        assertTrue(events.contains(NavigationEvent.GoToDialPad))
    }

    @Test
    fun voicemailIsCalledOnTheChosenDevice() {
        shadowOf(Looper.getMainLooper()).idle()
        vm.makeCall(activity, CallDevices.DESK_PHONE, CallMode.VOICEMAILS)
        await("dialled") { requests.any { it.startsWith("dialFromDevice") } }
        // The device, then the voicemail number from the profile, then a null argument.
        assertTrue(requests.toString(), requests.contains("dialFromDevice[DESK_PHONE, +4930100999, null]"))
    }

    @Test
    fun aRequiredUpdateCoversTheScreen() {
        shadowOf(Looper.getMainLooper()).idle()
        // Collection starts before the flag changes, so it sees the change.
        vm.collectShouldForceUpdate()
        shouldForceUpdate.value = true
        await("force update") { events.contains(MainVM.UiEvent.ForceUpdate2) }
    }

    @Test
    fun theUsersVoicemailAndChatAreShown() {
        // Both flows turn true from the profile answers alone, with no action from the test.
        await("voicemail and chat") { vm.voicemailNumberAvailableFlow.value && vm.chatEnabledFlow.value }
    }

    @Test
    fun aLoginLinkOpensTheLoginScreen() {
        vm.handleDeepLink(Intent(), "pbx.example.com", "ann")
        // The log leaves out the intent; the leading null is another argument passed as null.
        assertTrue(requests.toString(), requests.contains("openLoginActivityAsNewTaskFromQr[null, pbx.example.com, ann]"))
    }
}
