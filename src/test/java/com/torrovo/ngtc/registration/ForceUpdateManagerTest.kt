/*
 * Runs ForceUpdateManager.checkForceUpdate against StandInHttpServer's checkUpdate endpoint
 * through a client from standInHttpClientFactory. It checks that an update is forced only below
 * the server's minimum version, and that a missing server URL, a missing session cookie, an
 * unreachable server or a 401 each raise CheckForceUpdateException. Both tests share one session
 * store, and the second test changes it step by step, so the order of its steps matters.
 */
package com.torrovo.ngtc.registration

import com.torrovo.circuit.daggercore.providers.VersionManager
import com.torrovo.circuit.sdk.core.eventbus.RecordingEventBus
import com.torrovo.circuit.sdk.core.js.test.SdkStubSessionStore
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInHttpServer
import unnamed.AppDispatchers
import unnamed.CoroutineScopeHolder

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ForceUpdateManagerTest {

    /**
     * A session cookie is present by default; the second test clears it and then restores it.
     */
    private val sessionStore = SdkStubSessionStore().apply { setSessionCookie("session=1") }
    private val eventBus = RecordingEventBus()

    // The manager keeps the version manager for later and asks it nothing.
    private val manager = ForceUpdateManager(eventBus, CoroutineScopeHolder(AppDispatchers()), sessionStore,
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(VersionManager::class.java)) { _, _, _ -> error("unused") } as VersionManager)

    /** This build's version is 3.0.108: the server's oldest accepted version decides. */
    private fun check(minClientVersion: String, sessionEnded: Boolean = false) = StandInHttpServer(minClientVersion).use { http ->
        http.sessionEnded = sessionEnded
        // Each server has its own port, so the URL is reset per check, and use stops the server
        // afterwards.
        sessionStore.serverUrl = http.baseUrl
        runBlocking { manager.checkForceUpdate(standInHttpClientFactory(sessionStore, eventBus).createClient(http.baseUrl)) }
    }

    @Test
    fun anUpdateIsForcedOnlyBelowTheServersOldestVersion() {
        // Equal versions compare as 0, which is not below the minimum, so no update is forced.
        assertEquals(false, check("3.0.108"))
        // Against 3.1.0 the second part compares 0 to 1, so 3.0.108 is older and an update is
        // forced.
        assertEquals(true, check("3.1.0"))
    }

    @Test
    fun aCheckWithoutServerOrSessionOrAnswerFails() {
        sessionStore.serverUrl = null
        // No server URL, with a client aimed at loopback port 1.
        assertThrows(CheckForceUpdateException::class.java) { runBlocking { manager.checkForceUpdate(standInHttpClientFactory(sessionStore, eventBus).createClient("http://127.0.0.1:1/")) } }
        sessionStore.setSessionCookie(null)
        assertThrows(CheckForceUpdateException::class.java) { check("3.0.0") }
        sessionStore.setSessionCookie("session=1")
        // The server is gone before the check reaches it.
        val client = StandInHttpServer().use { http -> sessionStore.serverUrl = http.baseUrl; standInHttpClientFactory(sessionStore, eventBus).createClient(http.baseUrl) }
        assertThrows(CheckForceUpdateException::class.java) { runBlocking { manager.checkForceUpdate(client) } }
        // A session the server has ended is refused with its 401, on which the setup signs the user out.
        val refused = assertThrows(CheckForceUpdateException::class.java) { check("3.0.0", sessionEnded = true) }
        // The message carries the HTTP status, and the test looks for 401 there.
        assertTrue(refused.message, refused.message!!.contains("401"))
    }
}
