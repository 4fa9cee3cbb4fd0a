package com.galdeto.unify.drawer

import android.view.View
import android.widget.TextView
import com.torrovo.circuit.sdk.core.js.ShadowJSEngine
import com.torrovo.ngtc.R
import com.torrovo.ngtc.login.view.LoginActivity
import com.torrovo.ngtc.main.MainActivity
import com.torrovo.ngtc.main.StartedApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The drawer of the main screen, from the app's start on the stand-in server: jobs 36, 37 and 9. */
@RunWith(RobolectricTestRunner::class)
class DrawerMenuFragmentTest {
    private var started: StartedApp? = null

    @After
    fun tearDown() { started?.close() }

    private fun StartedApp.drawer(main: ActivityController<MainActivity>): View {
        await("registered") { registered }
        return main.get().findViewById<View>(R.id.drawer_menu_fragment_container)
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun job36_37_theDrawerShowsTheUserAndSetsEachPresence(): Unit = with(StartedApp().also { started = it }) {
        val drawer = drawer(openMainScreen())
        await("the user's name") { drawer.text(R.id.userName) == "Anna Berg" }
        assertEquals("+4930100100", drawer.text(R.id.userPhone))
        assertEquals(View.VISIBLE, drawer.findViewById<View>(R.id.presence).visibility)

        val server = ShadowJSEngine.latestServer()
        for ((entry, state) in listOf(R.id.dnd to "DND", R.id.availableOrBusy to "AVAILABLE", R.id.invisible to "INVISIBLE")) {
            drawer.findViewById<View>(R.id.avatarWithPresence).performClick()
            await("the presence popup") { shadowOf(app).latestPopupWindow?.isShowing == true }
            val popup = shadowOf(app).latestPopupWindow
            popup.contentView.findViewById<View>(entry).performClick()
            await("$state on the server") { server.presenceState == state }
            await("the popup closed") { !popup.isShowing }
        }
    }

    @Test
    fun job9_logOutEndsTheSessionAndShowsTheLogin(): Unit = with(StartedApp().also { started = it }) {
        val main = openMainScreen()
        drawer(main).findViewById<View>(R.id.logout).performClick()
        await("signed out at the server") { http.signedOut }
        await("the login") { shadowOf(app).nextStartedActivity?.component?.className == LoginActivity::class.java.name }
    }
}
