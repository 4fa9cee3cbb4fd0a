/*
 * Drives the app from settings through About to unlock the lab item, then opens the lab screen and
 * checks what it holds. The version view in client info gets a hand-built touch sequence. The
 * ACTION_DOWN and ACTION_UP events are three seconds of main-looper time apart. The settings are
 * then reached again by the same deep link that openSettings uses. The lab item, disabled before
 * the press, is waited on until it is enabled and clicked.
 */
package com.torrovo.ngtc.settings.view

import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.Navigation
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import com.galdeto.unify.clientinfo.view.ClientInfoFragment
import com.torrovo.ngtc.R
import com.torrovo.ngtc.main.StartedApp
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The lab settings, unlocked by the held version in About. The lab lists the features of
 * ALPHA_FEATURES, which the tree leaves empty, so the screen holds its heading and no switch.
 */
@RunWith(RobolectricTestRunner::class)
class LabSettingsFragmentTest {
    /**
     * Set inside the test body through also, so tearDown closes whichever app was started; it
     * stays null if StartedApp() throws.
     */
    private var started: StartedApp? = null

    @After
    fun tearDown() { started?.close() }

    @Test
    fun theUnlockedLabShowsItsHeadingAndNoFeatureSwitch(): Unit = with(StartedApp().also { started = it }) {
        val main = openSettings()
        // The precondition: before the long press the lab item exists and is disabled; the !!
        // fails the test if the key "lab" is missing.
        assertFalse("lab before the unlock", (main.shown() as SettingsFragment).findPreference<Preference>("lab")!!.isEnabled)

        main.get().findViewById<View>(R.id.about).performClick()
        await("client info") { main.shown() is ClientInfoFragment }
        val version = main.shown()!!.requireView().findViewById<View>(R.id.version)
        // Both events share this down time, and ACTION_UP carries the later uptime, so the gesture
        // spans the idled interval.
        val down = SystemClock.uptimeMillis()
        version.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        // Advances the paused main looper, and the clock with it, by three seconds between down
        // and up, so the press lasts that long without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        version.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1f, 1f, 0))

        // Re-enters settings by deep link, not by the back stack; the fragment shown afterwards is
        // looked up again instead of reusing the one checked before the unlock.
        Navigation.findNavController(main.get(), R.id.nav_host_fragment)
            .navigate(NavDeepLinkRequest.Builder.fromUri(Uri.parse("android-app://com.torrovo.ngtc/navSettings")).build())
        await("settings shown") { main.shown() is SettingsFragment }
        val lab = (main.shown() as SettingsFragment).findPreference<Preference>("lab")!!
        await("lab unlocked") { lab.isEnabled }
        lab.performClick()
        await("lab shown") { main.shown() is LabSettingsFragment }
        val screen = (main.shown() as LabSettingsFragment).preferenceScreen
        // One preference, the heading: any feature switch would raise the count above 1 and would
        // be a SwitchPreference.
        assertEquals(1, screen.preferenceCount)
        assertEquals(app.getString(R.string.res_LabsFeaturesTitle), screen.getPreference(0).title)
        assertFalse(screen.getPreference(0) is SwitchPreference)
    }
}
