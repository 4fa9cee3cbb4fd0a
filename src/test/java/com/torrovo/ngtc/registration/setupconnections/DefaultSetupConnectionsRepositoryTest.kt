/*
 * Checks that DefaultSetupConnectionsRepository sets up connections only once the session store
 * holds a cookie. The repository is built from StandInRegistration's parts, and the app is made
 * visible through the process lifecycle owner. setupConnections is then called twice: first with
 * the cookie cleared, where the setups count must stay zero, and then with a cookie, where exactly
 * one setup and a connected state must follow.
 */
package com.torrovo.ngtc.registration.setupconnections

import androidx.lifecycle.ProcessLifecycleOwner
import com.torrovo.circuit.daggercore.providers.navigator.UpdateManager
import com.torrovo.ngtc.registration.StandInRegistration
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.AndroidAppResources
import unnamed.AppDispatchers
import unnamed.CoroutineScopeHolder

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DefaultSetupConnectionsRepositoryTest {

    /**
     * JUnit makes a new test instance for each test, so tearDown closes exactly the registration
     * this test used.
     */
    private val registration = StandInRegistration()

    @After
    fun tearDown() = registration.close()

    @Test
    fun aSessionWithItsCookieIsConnected(): Unit = with(registration) {
        // The repository keeps the update manager for later and asks it nothing.
        val updates = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UpdateManager::class.java)) { _, _, _ -> error("unused") } as UpdateManager
        val repository = DefaultSetupConnectionsRepository(CoroutineScopeHolder(AppDispatchers()), setupConnections, sessionStore,
            manager, AppDispatchers(), updates, navigator, AndroidAppResources(context))
        visibility.onStart(ProcessLifecycleOwner.get())

        sessionStore.clearSessionCookie()
        repository.setupConnections()
        // setupConnections returns without waiting, so this fixed pause gives any started setup
        // time to be counted before zero is asserted. A setup that arrived after 300 ms would not
        // be caught.
        Thread.sleep(300)
        assertEquals(0, setups)

        sessionStore.setSessionCookie("session=1")
        repository.setupConnections()
        // The count must be exactly 1, so a call that set up twice would fail here.
        await("set up") { setups == 1 }
        awaitConnected()
    }
}
