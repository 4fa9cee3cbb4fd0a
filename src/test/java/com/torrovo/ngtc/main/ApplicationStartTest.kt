/*
 * Starts the app with a stored session through StartedApp and follows it to the main screen,
 * reading its registered and asleep flags. Each test keeps its StartedApp in started, so tearDown
 * closes it even when an assertion fails.
 */
package com.torrovo.ngtc.main

import android.os.Looper
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ForceUpdateFragment

/** The app from its start with a stored session. */
@RunWith(RobolectricTestRunner::class)
class ApplicationStartTest {
    private var started: StartedApp? = null

    @After
    fun tearDown() { started?.close() }

    @Test
    fun withAStoredSessionTheAppRegistersSleepsInTheBackgroundAndWakes(): Unit = with(StartedApp().also { started = it }) {
        val main = openMainScreen()
        await("registered") { registered }
        // Half a second later it must still be registered, so registration does not drop right
        // after it is first reached.
        Thread.sleep(500)
        assertTrue(registered)

        // ProcessLifecycleOwner tells the app it is hidden a moment after its last screen stops.
        main.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        await("asleep") { asleep }
        main.start().resume()
        await("registered again") { registered }
    }

    @Test
    fun aServerThatNoLongerAcceptsThisVersionCoversTheMainScreenWithTheUpdate(): Unit =
        with(StartedApp(minClientVersion = "99.0.0").also { started = it }) {
            val main = openMainScreen()
            await("update shown") { main.get().supportFragmentManager.fragments.any { it is ForceUpdateFragment } }
            // While the update covers the screen, the app has not registered.
            assertTrue(!registered)
        }
}
