/*
 * Starts SplashActivity and reads which activity it launches next, once without a session cookie
 * and once with one. nextScreen builds and sets up the activity, then returns the class name of
 * the next intent the shadow application recorded, or null if none was started.
 */
package com.torrovo.ngtc.splashscreen

import com.torrovo.ngtc.login.view.LoginActivity
import com.torrovo.ngtc.main.MainActivity
import com.torrovo.ngtc.main.MainApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The launcher sends a new user to the login and a signed-in one to the main screen. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    /**
     * The application Robolectric builds for each test, cast to MainApplication for its session
     * store; the cookie written in one test is not seen by the other.
     */
    private val app = RuntimeEnvironment.getApplication() as MainApplication

    private fun nextScreen(): String? {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        return shadowOf(app).nextStartedActivity?.component?.className
    }

    @Test
    fun a_withoutASessionTheLoginOpens() {
        assertEquals(LoginActivity::class.java.name, nextScreen())
    }

    @Test
    fun withAStoredSessionTheMainScreenOpens() {
        // Any stored cookie counts as a session here; its value is only written, never read back.
        app.sessionStore.setSessionCookie("session=s1")
        assertEquals(MainActivity::class.java.name, nextScreen())
    }
}
