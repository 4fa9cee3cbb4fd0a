/*
 * Robolectric tests of the main screen's drawer. Each test starts the whole app against
 * ShadowJSEngine's server and closes it in tearDown. A test shapes the server first, with local
 * user flags or an incoming ring. It then opens the main screen, waits for registration, taps
 * drawer items and awaits the effect, either in the server's recorded state or in the intents
 * Robolectric captured. Covered paths: presence, the agent switch and the status line that
 * replaces it, the video item, reporting an issue by email or to a picked file, and log out.
 */
package com.galdeto.unify.drawer

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.View
import android.widget.Switch
import android.widget.TextView
import com.torrovo.circuit.daggercore.coreComponent
import com.torrovo.circuit.sdk.core.js.ShadowJSEngine
import com.torrovo.ngtc.R
import com.torrovo.ngtc.login.view.LoginActivity
import com.torrovo.ngtc.main.MainActivity
import com.torrovo.ngtc.main.StartedApp
import com.torrovo.ngtc.splashscreen.SplashActivity
import java.util.zip.ZipInputStream
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** The drawer of the main screen, from the app's start on the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class DrawerMenuFragmentTest {
    private var started: StartedApp? = null


    @After
    fun tearDown() { started?.close() }

    private fun StartedApp.drawer(main: ActivityController<MainActivity>): View {
        // Every test comes through here, so the drawer is only touched after the app reports
        // registered.
        await("registered") { registered }
        return main.get().findViewById<View>(R.id.drawer_menu_fragment_container)
    }

    /**
     * Reads a TextView's current text as a String, so plain equality checks work.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The next activity that the app started with the given action. */
    private fun StartedApp.startedWith(action: String): Intent {
        var intent: Intent? = null
        await(action) {
            // nextStartedActivity removes queued intents until it gives null; the first with the
            // action is returned and any popped before it are dropped.
            intent = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == action }
            intent != null
        }
        return intent!!
    }

    @Test
    fun theDrawerShowsTheUserAndSetsEachPresence(): Unit = with(StartedApp().also { started = it }) {
        val drawer = drawer(openMainScreen())
        // Awaiting the name first lets the profile arrive, after which the phone number can be
        // asserted without waiting.
        await("the user's name") { drawer.text(R.id.userName) == "Anna Berg" }
        assertEquals("+4930100100", drawer.text(R.id.userPhone))
        assertEquals(View.VISIBLE, drawer.findViewById<View>(R.id.presence).visibility)

        val server = ShadowJSEngine.latestServer()
        // Each round opens the popup again because picking an entry closes it. The server must end
        // in the paired state; for example, the dnd entry must set presenceState to DND.
        for ((entry, state) in listOf(R.id.dnd to "DND", R.id.availableOrBusy to "AVAILABLE", R.id.invisible to "INVISIBLE")) {
            drawer.findViewById<View>(R.id.avatarWithPresence).performClick()
            await("the presence popup") { shadowOf(app).latestPopupWindow?.isShowing == true }
            val popup = shadowOf(app).latestPopupWindow
            popup.contentView.findViewById<View>(entry).performClick()
            await("$state on the server") { server.presenceState == state }
            // Waiting for this popup to close keeps the next round's latestPopupWindow check from
            // passing on the old popup while it is still showing.
            await("the popup closed") { !popup.isShowing }
        }
    }

    @Test
    fun anAgentTogglesAvailabilityWithTheSwitch(): Unit = with(StartedApp().also { started = it }) {
        val server = ShadowJSEngine.latestServer()
        // The flags go in before openMainScreen, so the drawer sees them when it first shows the
        // user.
        server.setLocalUserFlag("isAgent", true)
        server.setLocalUserFlag("isOS4K", true)
        val drawer = drawer(openMainScreen())
        val switch = drawer.findViewById<Switch>(R.id.agentStatusButton)
        await("the agent switch") { switch.visibility == View.VISIBLE && switch.isEnabled }
        // The agent starts unavailable; each click then flips agentAvailable on the server, and
        // the test checks both directions.
        assertEquals(app.getString(R.string.res_AgentStatusUnavailable), drawer.text(R.id.agentStatus))

        switch.performClick()
        await("available on the server") { server.agentAvailable }
        switch.performClick()
        await("unavailable on the server") { !server.agentAvailable }
    }

    @Test
    fun whileACallRingsAvailableIsSetAsBusyInACall(): Unit = with(StartedApp().also { started = it }) {
        val drawer = drawer(openMainScreen())
        val server = ShadowJSEngine.latestServer()
        server.ringFrom("u-ben")
        // The call counts as arrived once the repository lists one. runBlocking lets the await
        // lambda call the suspending getPhoneCalls, and orEmpty treats a null list as no calls.
        await("the call") { runBlocking { app.coreComponent.getPhoneCallRepository().getPhoneCalls() }.orEmpty().isNotEmpty() }
        drawer.findViewById<View>(R.id.avatarWithPresence).performClick()
        await("the presence popup") { shadowOf(app).latestPopupWindow?.isShowing == true }
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.availableOrBusy).performClick()
        // With a call present, the available entry must reach the server as BUSY_IN_A_CALL rather
        // than AVAILABLE.
        await("busy on the server") { server.presenceState == "BUSY_IN_A_CALL" }
    }

    @Test
    fun anOsvAgentSeesTheStatusLineInsteadOfTheSwitch(): Unit = with(StartedApp().also { started = it }) {
        val server = ShadowJSEngine.latestServer()
        server.setLocalUserFlag("isAgent", true)
        // isOSV in place of isOS4K must show the status line and icon and leave the switch GONE.
        server.setLocalUserFlag("isOSV", true)
        val drawer = drawer(openMainScreen())
        await("the status line") {
            drawer.findViewById<View>(R.id.agentLayout).visibility == View.VISIBLE &&
                drawer.findViewById<View>(R.id.agent_icon).visibility == View.VISIBLE
        }
        assertEquals(app.getString(R.string.res_AgentStatusUnavailable), drawer.text(R.id.agentStatus))
        assertEquals(View.GONE, drawer.findViewById<View>(R.id.agentStatusButton).visibility)
    }

    @Test
    fun theVideoItemOpensTheCompanionAppOrItsStorePage(): Unit = with(StartedApp().also { started = it }) {
        val server = ShadowJSEngine.latestServer()
        server.setLocalUserFlag("isRingCentral", true)
        server.setLocalUserFlag("isStandalone", false)
        val drawer = drawer(openMainScreen())
        val video = drawer.findViewById<View>(R.id.unifyVideo)
        await("the video item") { video.visibility == View.VISIBLE }

        video.performClick()
        // With no companion app installed, the click falls back to a view intent for its store
        // page.
        assertEquals("https://play.google.com/store/apps/details?id=com.torrovo.unifyoffice", startedWith(Intent.ACTION_VIEW).dataString)

        val companion = ComponentName("com.torrovo.unifyoffice", "com.torrovo.unifyoffice.MainActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(companion)
        // Registering the companion's launcher activity makes it resolvable, so the same click
        // must now start it with ACTION_MAIN.
        shadowOf(app.packageManager).addIntentFilterForActivity(companion, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        video.performClick()
        assertEquals(companion, startedWith(Intent.ACTION_MAIN).component)
    }

    @Test
    fun reportAnIssueComposesAnEmailWithTheLogsAndSavesThemToStorage(): Unit = with(StartedApp().also { started = it }) {
        val main = openMainScreen()
        val drawer = drawer(main)
        // The report sheet lives in this drawer fragment's child fragment manager under the tag
        // report_issue_bottom_dialog.
        val fragment = main.get().supportFragmentManager.findFragmentById(R.id.drawer_menu_fragment_container)!!
        // Opens the sheet afresh on every call and returns its view once it is attached.
        fun sheet(): View {
            drawer.findViewById<View>(R.id.reportIssue).performClick()
            await("the report sheet") { fragment.childFragmentManager.findFragmentByTag("report_issue_bottom_dialog")?.view != null }
            return fragment.childFragmentManager.findFragmentByTag("report_issue_bottom_dialog")!!.requireView()
        }

        sheet().findViewById<View>(R.id.shareLogs).performClick()
        val email = startedWith(Intent.ACTION_SEND)
        // The attachment must come from the app's file provider authority, and its last path
        // segment names a file in filesDir. Reading one zip entry from that file proves the
        // archive is not empty.
        val attachment = email.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("com.torrovo.ngtc.fileprovider", attachment.authority)
        // The body text must include the signed-in user's email.
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT)!!.contains("anna.berg@example.test"))
        ZipInputStream(java.io.File(app.filesDir, attachment.lastPathSegment!!).inputStream()).use { assertTrue(it.nextEntry != null) }

        // Saved: the user picks where the archive goes, and the logs are written there.
        await("the sheet closed") { fragment.childFragmentManager.findFragmentByTag("report_issue_bottom_dialog") == null }
        sheet().findViewById<View>(R.id.saveLogs).performClick()
        // Save starts a create-document picker for a result. The test answers it with a uri whose
        // output stream it registered, so whatever the app writes lands in archive.
        val picker = shadowOf(main.get()).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.intent.action)
        val place = Uri.parse("content://documents.example/document/logs.zip")
        val archive = java.io.ByteArrayOutputStream()
        shadowOf(app.contentResolver).registerOutputStream(place, archive)
        shadowOf(main.get()).receiveResult(picker.intent, android.app.Activity.RESULT_OK, Intent().setData(place))
        // Passes only when bytes were written and they open as a zip with at least one entry.
        await("logs saved") { archive.size() > 0 && ZipInputStream(archive.toByteArray().inputStream()).nextEntry != null }
    }

    @Test
    fun theVideoItemDoesNothingForAStandaloneUser(): Unit = with(StartedApp().also { started = it }) {
        val server = ShadowJSEngine.latestServer()
        server.setLocalUserFlag("isRingCentral", true)
        server.setLocalUserFlag("isStandalone", true)
        val drawer = drawer(openMainScreen())
        val video = drawer.findViewById<View>(R.id.unifyVideo)
        await("the video item") { video.visibility == View.VISIBLE }
        // Drains intents already queued at start-up, so the null check below sees only what the
        // click starts.
        generateSequence { shadowOf(app).nextStartedActivity }.count()
        video.performClick()
        // Runs any work posted by the click before asserting that nothing was started.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun withoutAnEmailAppTheReportAsksToSetUpAnAccount(): Unit = with(StartedApp().also { started = it }) {
        val main = openMainScreen()
        val drawer = drawer(main)
        // checkActivities(true) makes startActivity throw when no activity resolves the intent, as
        // on a device with no email app.
        shadowOf(app).checkActivities(true)
        drawer.findViewById<View>(R.id.reportIssue).performClick()
        val fragment = main.get().supportFragmentManager.findFragmentById(R.id.drawer_menu_fragment_container)!!
        await("the report sheet") { fragment.childFragmentManager.findFragmentByTag("report_issue_bottom_dialog")?.view != null }
        fragment.childFragmentManager.findFragmentByTag("report_issue_bottom_dialog")!!.requireView().findViewById<View>(R.id.shareLogs).performClick()
        // The expected outcome of that failure is a toast asking the user to set up an email
        // account.
        await("the advice") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.res_EmailLogsConfigureAccount) }
    }

    @Test
    fun logOutEndsTheSessionAndShowsTheLogin(): Unit = with(StartedApp().also { started = it }) {
        val main = openMainScreen()
        drawer(main).findViewById<View>(R.id.logout).performClick()
        // Log out must reach the HTTP side, then start the login activity and clear the stored
        // session cookie.
        await("signed out at the server") { http.signedOut }
        await("the login") { shadowOf(app).nextStartedActivity?.component?.className == LoginActivity::class.java.name }
        assertTrue("the stored session is gone", app.sessionStore.isSessionCookieEmpty())
        // A fresh splash start must go straight to login, showing that no session is left to
        // resume.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertEquals("the launcher opens", LoginActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }
}
