/*
 * Builds a running app for Robolectric tests. The constructor puts the phone on mobile data that
 * reaches the internet, starts the manifest providers, and stores a session cookie and its own
 * StandInHttpServer's URL in the app's session store. Tests then open screens with openMainScreen,
 * switch connectivity with mobileData, and poll conditions with await, which also drains the main
 * looper so posted work runs. registered and asleep read the registration manager and the state
 * machine. close shuts the HTTP server and must run after each test.
 */
package com.torrovo.ngtc.main

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import com.torrovo.circuit.registrationstate.RegistrationState
import com.torrovo.ngtc.splashscreen.SplashActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.StandInHttpServer
import standin.startManifestProviders

/**
 * The app as MainApplication started it, with a stored session on the HTTP stand-in (whose oldest
 * accepted version is given) and the JS stand-in server.
 */
class StartedApp(minClientVersion: String? = null) : AutoCloseable {
    val app = RuntimeEnvironment.getApplication() as MainApplication
    /**
     * A null minClientVersion picks the no-argument constructor, so the server keeps its own
     * default oldest version.
     */
    val http = if (minClientVersion == null) StandInHttpServer() else StandInHttpServer(minClientVersion)

    /**
     * The network, providers, session and server URL are all in place before any test opens a
     * screen, so the splash already finds a stored session.
     */
    init {
        mobileData(reachesTheInternet = true)
        startManifestProviders()
        app.sessionStore.setSessionCookie("session=s1")
        app.sessionStore.serverUrl = http.baseUrl
    }

    /**
     * The phone's mobile data, which reaches the internet or not (WorkManager's network constraint
     * asks this); the system tells the registered network callbacks of the change.
     */
    fun mobileData(reachesTheInternet: Boolean) {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // A fresh capabilities object is built on every call, so turning the internet off drops
        // INTERNET and VALIDATED instead of keeping them from an earlier call.
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        if (reachesTheInternet) {
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        // Every callback registered at this moment is called directly, so listeners see the change
        // at once; the !! assumes the shadow reports an active network.
        shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(connectivity.activeNetwork!!, capabilities) }
    }

    /** The launcher (or a link that Android hands to it) opens the splash, which opens the main screen for the stored session. */
    fun openMainScreen(link: Intent? = null): ActivityController<MainActivity> {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, link).setup()
        // The splash's setup has started the main activity; nextStartedActivity takes that intent
        // off the shadow's queue, so a later call sees the next one.
        val intent = shadowOf(app).nextStartedActivity
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        // The main screen's new task clears the splash's: Android stops and destroys the splash.
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) splash.pause().stop().destroy()
        return main
    }

    /**
     * Polls the condition every 20 ms for up to 30 seconds, idling the main looper on each round
     * so handlers and main-thread posts run in this single-threaded test. On a timeout, or on any
     * exception from the condition, it throws an AssertionError. The error names what was awaited
     * and gives the machine's internal and connectivity states and the registration state.
     */
    fun await(what: String, condition: () -> Boolean) = runBlocking {
        try {
            withTimeout(30_000) {
                while (!condition()) {
                    shadowOf(Looper.getMainLooper()).idle()
                    delay(20)
                }
            }
        } catch (e: Exception) {
            val machine = app.registrationStateMachine
            throw AssertionError("$what: ${machine.internalState}, ${machine.connectivityState}, ${app.registrationManager.registrationState.value}", e)
        }
    }

    val registered get() = app.registrationManager.registrationState.value == RegistrationState.REGISTERED

    /** Hidden, the app drops its connection and waits for a push message to wake it. */
    val asleep get() = app.registrationStateMachine.isInFcmMode &&
        app.registrationManager.registrationState.value == RegistrationState.DISCONNECTED

    override fun close() = http.close()
}
