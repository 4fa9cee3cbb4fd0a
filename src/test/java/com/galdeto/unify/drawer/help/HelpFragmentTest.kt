/*
 * Starts the whole app, opens the main screen, waits for registration and opens Help from the
 * drawer. One test waits for the help view model's two system flags to read false, clicks the HTML
 * guide link and looks for an ACTION_VIEW intent built from the session's server URL. The other
 * test makes Robolectric check that an activity resolves each started intent, so the PDF link
 * finds no handler and a toast follows. Each test stores its StartedApp in started before its body
 * runs, so tearDown closes it even after a failed assertion.
 */
package com.galdeto.unify.drawer.help

import android.content.Intent
import android.view.View
import com.galdeto.unify.drawer.help.view.HelpFragment
import com.torrovo.ngtc.R
import com.torrovo.ngtc.main.StartedApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The drawer's Help, from the app's start: the user guide opens in the browser. */
@RunWith(RobolectricTestRunner::class)
class HelpFragmentTest {
    private var started: StartedApp? = null

    @After
    fun tearDown() { started?.close() }

    @Test
    fun helpOpensTheUserGuideOfTheUsersSystemOnItsServer(): Unit = with(StartedApp().also { started = it }) {
        val main = openMainScreen()
        await("registered") { registered }
        main.get().findViewById<View>(R.id.help).performClick()
        await("help") { main.get().navController.currentDestination?.id == R.id.navHelp }
        await("the guide's link") { main.get().findViewById<View>(R.id.linkHTML) != null }
        // The screen learns the user's telephony system from the local user.
        val help = main.get().supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.single() as HelpFragment
        // The test waits for both flags to read false before clicking, because the URL it expects
        // is the one the screen gives in that state.
        await("the user's system") { !help.viewModel.osBizCtiEnabledFlow.value && !help.viewModel.miV5000EnabledFlow.value }
        main.get().findViewById<View>(R.id.linkHTML).performClick()
        var browser: Intent? = null
        await("the browser") {
            // Drains the started activities until nextStartedActivity returns null, keeping the
            // first ACTION_VIEW intent and dropping any others.
            browser = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }
            browser != null
        }
        assertEquals(app.sessionStore.serverUrl + "/help/osv/en/index.html", browser!!.dataString)
    }

    @Test
    fun withoutABrowserTheUserIsToldThePageCannotOpen(): Unit = with(StartedApp().also { started = it }) {
        val main = openMainScreen()
        await("registered") { registered }
        main.get().findViewById<View>(R.id.help).performClick()
        await("the guide's link") { main.get().findViewById<View>(R.id.linkPDF) != null }
        // With checkActivities(true), Robolectric makes startActivity throw when no activity
        // resolves the intent, and nothing here handles the PDF link's view intent.
        shadowOf(app).checkActivities(true)
        main.get().findViewById<View>(R.id.linkPDF).performClick()
        await("the message") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.res_CannotOpenPage) }
    }
}
