/*
 * Drives the running app from the settings screen to the account screen and on to the server's
 * change-password page in a WebView. StartedApp supplies openSettings, await and the app's session
 * store. The test clicks the account preference once it is enabled and checks the last-login date
 * line. It then opens the change-password page and plays its finish by setting a session cookie
 * and calling the WebView client's onPageFinished.
 */
package com.torrovo.ngtc.settings.view

import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.TextView
import androidx.preference.Preference
import com.torrovo.ngtc.R
import com.torrovo.ngtc.main.StartedApp
import com.torrovo.ngtc.settings.webview.WebViewFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The account: the last login, and the password changed on the server's page. */
@RunWith(RobolectricTestRunner::class)
class AccountSettingsFragmentTest {
    /**
     * Held so that tearDown can close the app even when the test fails after starting it.
     */
    private var started: StartedApp? = null

    @After
    fun tearDown() { started?.close() }

    @Test
    fun theAccountShowsTheLastLoginAndThePasswordIsChangedOnTheServersPage(): Unit = with(StartedApp().also { started = it }) {
        val main = openSettings()
        val account = (main.shown() as SettingsFragment).findPreference<Preference>("account")!!
        // An AndroidX Preference ignores performClick while it is disabled, so the click waits
        // until the preference is enabled.
        await("account enabled") { account.isEnabled }
        account.performClick()
        await("account shown") { main.shown() is AccountSettingsFragment }
        val screen = main.shown()!!.requireView()
        assertEquals(View.VISIBLE, screen.findViewById<TextView>(R.id.date).visibility)
        // Only the start of the text is checked, so more may follow the date.
        assertTrue(screen.findViewById<TextView>(R.id.date).text.startsWith("December 14, 2026"))

        screen.findViewById<View>(R.id.change_password_btn).performClick()
        await("web view shown") { main.shown() is WebViewFragment }
        val webView = main.shown()!!.requireView().findViewById<WebView>(R.id.webView)
        // The page address is built from the session store's server URL with https prefixed.
        val server = "https://" + app.sessionStore.serverUrl
        assertEquals("$server/api/web/mobile/changePassword", shadowOf(webView).lastLoadedUrl)

        // The page, once the password is changed, returns to the data centre with a new session.
        CookieManager.getInstance().setCookie("$server/mobileapp/", "session=s2")
        // The cookie was set just before, so it is already in CookieManager when the finished page
        // is handled.
        shadowOf(webView).webViewClient.onPageFinished(webView, "$server/mobileapp/")
        await("back on the account") { main.shown() is AccountSettingsFragment }
        // The new session cookie has reached the session store once the account screen is back.
        assertEquals("session=s2", app.sessionStore.sessionCookie)
    }
}
