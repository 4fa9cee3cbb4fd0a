/*
 * Robolectric test of the About screen, reached from a started app through the drawer's About
 * item. It checks the version text and that both legal links start ACTION_VIEW intents. It also
 * checks that a three-second press on the version turns on the lab flag, and that the licence
 * opens in the app's web view. The started app is kept in a field so tearDown can close it even
 * after a failed assertion.
 */
package com.galdeto.unify.clientinfo

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.galdeto.unify.clientinfo.view.ClientInfoFragment
import com.torrovo.circuit.daggercore.coreComponent
import com.torrovo.ngtc.R
import com.torrovo.ngtc.main.StartedApp
import com.torrovo.ngtc.settings.view.shown
import com.torrovo.ngtc.settings.webview.WebViewFragment
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The drawer's About, from the app's start: client info, the legal pages and the hidden lab switch. */
@RunWith(RobolectricTestRunner::class)
class ClientInfoFragmentTest {
    private var started: StartedApp? = null

    @After
    fun tearDown() { started?.close() }

    /** The next activity that the app started to view a page. */
    private fun StartedApp.browserOpened(): Intent {
        var browser: Intent? = null
        await("the browser") {
            // nextStartedActivity removes one intent per call and gives null once none are left,
            // so the sequence drains the queue until the first ACTION_VIEW; intents read before it
            // are lost.
            browser = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }
            browser != null
        }
        return browser!!
    }

    @Test
    fun aboutShowsTheVersionOpensTheLegalPagesAndAHeldVersionUnlocksTheLab(): Unit = with(StartedApp().also { started = it }) {
        val main = openMainScreen()
        await("registered") { registered }
        main.get().findViewById<View>(R.id.about).performClick()
        await("client info") { main.get().navController.currentDestination?.id == R.id.navClientInfo }
        // Runs pending main-looper work so the navigated fragment exists and has its view before
        // it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails the test unless the nav host holds exactly one child fragment.
        val screen = main.get().supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.single() as ClientInfoFragment
        val view = screen.requireView()
        // The label's own text is the assertion message, so a failure shows what the version line
        // actually read.
        assertTrue(view.findViewById<TextView>(R.id.version).text.toString(), view.findViewById<TextView>(R.id.version).text.startsWith("Version 3.0.108"))

        view.findViewById<View>(R.id.linkTerms).performClick()
        val browser = browserOpened()
        assertTrue(browser.dataString!!.endsWith("/terms"))
        view.findViewById<View>(R.id.linkDataProtection).performClick()
        assertTrue(browserOpened().dataString!!.endsWith("/en/data-protection"))

        // Held for three seconds, the version unlocks the lab settings.
        val settings = app.coreComponent.getSettingsManager()
        assertFalse("lab before", settings.isLabEnabled.value)
        val version = view.findViewById<View>(R.id.version)
        val down = SystemClock.uptimeMillis()
        version.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        // Moves the paused main looper three seconds forward between DOWN and UP, so work posted
        // on DOWN with that delay gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // UP reuses DOWN's time as its downTime, so the two events form one gesture.
        version.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1f, 1f, 0))
        assertTrue("lab after", settings.isLabEnabled.value)

        // The licence agreement opens the bundled page in the app's web view.
        view.findViewById<View>(R.id.linkEula).performClick()
        await("web view shown") { main.shown() is WebViewFragment }
        val webView = main.shown()!!.requireView().findViewById<WebView>(R.id.webView)
        assertTrue(shadowOf(webView).lastLoadDataWithBaseURL.data.contains("<h1>End user licence agreement</h1>"))
    }
}
