/*
 * Tests DefaultRegistrationManager and RegularRegistrationStateMachine on a StandInRegistration.
 * The tests drive visibility and JS server events, then read the machine's internal and
 * connectivity states and the manager's registration state. They cover sleeping without push,
 * setting up a dropped connection again, and an expired session. On expiry the app signs out,
 * turns debug logging off, opens the login and stores the reason encrypted.
 */
package com.torrovo.ngtc.registration

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import com.torrovo.circuit.connectivitystate.ConnectivityState
import com.torrovo.circuit.registrationstate.RegistrationState
import com.torrovo.circuit.sdk.core.js.ShadowJSEngine
import com.torrovo.ngtc.registration.RegularRegistrationStateMachine.InternalState
import com.torrovo.ngtc.registrationmanager.ApplicationManagerState
import com.torrovo.ngtc.secure.EncryptorFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.AesEncryptor
import unnamed.EncryptedPreferences

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DefaultRegistrationManagerTest {

    private val registration = StandInRegistration()

    @After
    fun tearDown() = registration.close()

    @Test
    fun withoutPushTheServerKeepsASleepingConnectionToWake(): Unit = with(registration) {
        // Push wakeups are turned off on the latest JS server before starting, so sleeping and
        // waking must go through the kept connection.
        ShadowJSEngine.latestServer().wakesThroughPush = false
        manager.onApplicationManagerStateChanged(ApplicationManagerState.STARTED)
        awaitConnected()

        visibility.onStop(ProcessLifecycleOwner.get())
        await("asleep") {
            machine.internalState == InternalState.SLEEPING && machine.connectivityState == ConnectivityState.OFFLINE &&
                manager.registrationState.value == RegistrationState.DISCONNECTED
        }
        visibility.onStart(ProcessLifecycleOwner.get())
        awaitConnected()
        // The wake reuses the connection: setupConnections ran only once across connecting,
        // sleeping and waking.
        assertEquals(1, setups)
    }

    @Test
    fun aLostConnectionIsSetUpAgain(): Unit = with(registration) {
        manager.onApplicationManagerStateChanged(ApplicationManagerState.STARTED)
        awaitConnected()
        await("set up") { setups == 1 }
        // The setup's coroutine ends just after the call returns; a loss before that waits for the network.
        Thread.sleep(200)

        // The server reports the registration state as the JSON string "Disconnected", and this
        // loss must lead to a second setup.
        ShadowJSEngine.latestServer().publish("/registration/state", listOf("\"Disconnected\""))
        await("set up again") { setups == 2 }
        awaitConnected()
    }

    @Test
    fun anExpiredSessionSignsOutAtTheServerAndOpensTheLogin(): Unit = with(registration) {
        // Debug logging is switched on first so the test can see the sign-out switch it off.
        sessionStore.setDebugLoggingEnabled(true)
        visibility.onStart(ProcessLifecycleOwner.get())
        // The connections are set up directly, as the login would set them up, and the manager is
        // told the first connect succeeded; the application state is never set to STARTED.
        sdk.setupConnections()
        manager.handleFirstConnectSucceed()
        awaitConnected()

        ShadowJSEngine.latestServer().endSession("/session/expiry", "EXPIRED")
        await("signed out") {
            machine.internalState == InternalState.SIGNED_OUT && machine.connectivityState == ConnectivityState.OFFLINE &&
                "openLoginActivityAsNewTask" in screensOpened
        }
        assertTrue(http.signedOut)
        assertEquals(RegistrationState.DISCONNECTED, manager.registrationState.value)
        assertEquals(false, sessionStore.isDebugLoggingEnabled)

        // Why the session ended is kept for the login, encrypted with the app's key, which stays across restarts.
        val stored = context.getSharedPreferences("local_store", Context.MODE_PRIVATE)
        // The raw preferences must not contain the key name in plain text, which shows the entry
        // is stored encrypted.
        assertFalse(stored.all.toString().contains("SessionClosed"))
        // A key created again from the context alone decrypts the stored reason to Expired, so the
        // key can be rebuilt after a restart.
        assertEquals("Expired", EncryptedPreferences(AesEncryptor(EncryptorFactory.createKey(context)), stored).getString("SessionClosed", null))
    }
}
