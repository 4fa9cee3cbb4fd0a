package com.galdeto.unify.drawer

import com.torrovo.circuit.sdk.services.awaitOnMainLooper as await
import android.os.Looper
import com.torrovo.circuit.daggercore.providers.CallManager
import com.torrovo.circuit.daggercore.providers.RegistrationManager
import com.torrovo.circuit.daggercore.providers.SignOutHelper
import com.torrovo.circuit.registrationstate.RegistrationState
import com.torrovo.circuit.sdk.core.eventbus.RecordingEventBus
import com.torrovo.circuit.sdk.core.js.ShadowJSEngine
import com.torrovo.circuit.sdk.core.js.test.SdkStubSessionStore
import com.torrovo.circuit.sdk.services.StandInSdk
import com.torrovo.ngtc.domain.SettingsRepositoryImpl
import com.torrovo.ngtc.user.DefaultLocalUserProfileRepository
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AndroidAppFiles
import unnamed.AndroidAppResources
import unnamed.AppDispatchers
import unnamed.CoroutineScopeHolder

/**
 * With a plain Application set in the config, Robolectric uses it instead of the manifest's
 * application class.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DrawerMenuViewModelTest {

    private val context = RuntimeEnvironment.getApplication()
    private val sdk = StandInSdk()

    /** An interface whose only members read here answer from [answers] by getter name. */
    private inline fun <reified T> answering(vararg answers: Pair<String, Any>): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answers.toMap()[method.name] ?: throw UnsupportedOperationException(method.name)
        } as T

    @Test
    fun loadsTheUserAndSendsTheAgentSwitchOnlyWhileConnected() {
        sdk.setupConnections()
        // The flag is set before the view model loads, so the load already finds the user marked
        // as an agent.
        ShadowJSEngine.latestServer().setLocalUserFlag("isAgent", true)
        val eventBus = RecordingEventBus()
        // Starting at RECONNECTING keeps the view model disconnected until the test switches the
        // flow further down.
        val registration = MutableStateFlow(RegistrationState.RECONNECTING)
        // Captured by the SignOutHelper object below and checked after logout.
        var signedOut = false
        // The test holds this repository so that it can read the agent state the view model sends.
        val repository = SettingsRepositoryImpl(sdk.service(), sdk.service(), sdk.service(), sdk.service())
        // Each proxy answers only the getter named for it, and any other call on it throws
        // UnsupportedOperationException, so a new use of CallManager or RegistrationManager fails
        // here loudly.
        val viewModel = DrawerMenuViewModel(
            repository,
            DefaultLocalUserProfileRepository(eventBus, sdk.service(), context, CoroutineScopeHolder(AppDispatchers()), AppDispatchers()),
            answering<CallManager>("isOnCallFlow" to MutableStateFlow(false)),
            answering<RegistrationManager>("getRegistrationState" to registration),
            object : SignOutHelper { override fun signOut() { signedOut = true } },
            AndroidAppResources(context),
            AndroidAppFiles(context, context.contentResolver, context.assets),
            SdkStubSessionStore(),
            eventBus,
            AppDispatchers()
        )

        viewModel.loadState()
        await("the local user") { viewModel.localUser.value != null }
        assertEquals("Anna Berg", viewModel.localUser.value?.displayName)
        assertEquals("+4930100100", viewModel.statusTextState.value)
        // "!= true" accepts both false and null.
        assertTrue(viewModel.checkIfUserOS4K() != true)

        // Reconnecting: the switch is not sent to the server.
        viewModel.onAgentGroupSwitchClicked(true)
        // There is no event to wait for when nothing should happen, so the test idles the looper
        // and pauses for 200 ms to let any send reach the server before asserting that none did.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(200)
        assertFalse(runBlocking { repository.getGlobalAgentState() })

        registration.value = RegistrationState.REGISTERED
        // Clicking before the view model has seen the new state could still drop the switch, so
        // the test waits for isConnected first.
        await("the connection") { viewModel.isConnected.value }
        viewModel.onAgentGroupSwitchClicked(true)
        // The send is asynchronous, so the result is polled rather than asserted at once.
        await("the agent state on the server") { runBlocking { repository.getGlobalAgentState() } }

        viewModel.logout()
        assertTrue(signedOut)
    }
}
