package com.torrovo.ngtc.login.view

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.webkit.SslErrorHandler
import androidx.fragment.app.DialogFragment
import java.net.InetAddress
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.PKCS8EncodedKeySpec
import java.util.Base64
import standin.StandInDnsServer
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient.ERROR_HOST_LOOKUP
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.os.bundleOf
import com.torrovo.circuit.daggercore.coreComponent
import com.torrovo.ngtc.R
import com.torrovo.ngtc.login.view.qr.QrCodeScannerFragment
import com.torrovo.ngtc.main.MainActivity
import com.torrovo.ngtc.main.MainApplication
import com.torrovo.ngtc.splashscreen.SplashActivity
import java.net.URI
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.StandInHttpServer
import standin.startManifestProviders
import unnamed.AppComponentHolder

/** The login and the login screen's error paths, run on the app as it starts. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    /**
     * The real MainApplication, so its session store is the one the screens write the cookie into.
     */
    private val app = RuntimeEnvironment.getApplication() as MainApplication
    /**
     * A new server for each test instance, closed in closeServer; a test may close it earlier to
     * make the server unreachable.
     */
    private val http = StandInHttpServer()
    /** The stand-in as a data centre: its address with the scheme, as the picker takes a custom server. */
    private val server = http.baseUrl.removeSuffix("/")

    @Before
    fun freshLoginGraph() {
        // The login graph is kept in a static holder; each test's app builds its own.
        AppComponentHolder.component = null
    }

    @After
    fun closeServer() = http.close()

    @Test
    fun pickedServerSsoLoginEndsSignedIn() {
        val activity = openFromSplash()
        pickServer(activity, server)
        activity.findViewById<Button>(R.id.login_btn).performClick()

        // The cookie set by the SSO pages becomes the session cookie, the user is marked as SSO,
        // and the main screen is the next activity started.
        finishSso(activity, "session=sso-1")
        assertEquals("session=sso-1", app.sessionStore.sessionCookie)
        assertTrue(app.sessionStore.isSSOUser())
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun loginLinkFollowedWhileSignedOutOpensSsoForTheUserAndEndsSignedIn() {
        startManifestProviders()
        // The server goes in query value d and the user in u, both URI-encoded so the address's
        // colon and slashes and the @ survive.
        val link = Uri.parse("ngtc://login?d=${Uri.encode(server)}&u=${Uri.encode("anna@example.test")}")
        Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup()
        // The signed-out main screen starts a login activity for the link; the null check proves
        // it started only one.
        val login = shadowOf(app).nextStartedActivity
        assertNull("a second login covers the link's", shadowOf(app).nextStartedActivity)
        val activity = Robolectric.buildActivity(LoginActivity::class.java, login).setup().get()

        val webView = awaitSsoPage(activity)
        // In the URL the web view loads, the hint's @ is percent-encoded.
        assertTrue(shadowOf(webView).lastLoadedUrl, shadowOf(webView).lastLoadedUrl.endsWith("/api/web/mobilelogin?loginHint=anna%40example.test"))
        finishSso(activity, "session=link-1")
        assertEquals("session=link-1", app.sessionStore.sessionCookie)
    }

    @Test
    fun aServerThatCannotBeReachedFailsTheLoginWithTheErrorAndFreesTheButton() {
        val activity = openFromSplash()
        // Closing the server before the pick makes every request to it fail, so the login takes
        // its error path.
        http.close()
        pickServer(activity, server)
        val button = activity.findViewById<Button>(R.id.login_btn)
        button.performClick()

        awaitToast(activity.getString(R.string.res_UnexpectedError))
        // Idling after the toast lets the screen restore the button before it is checked.
        idle()
        assertTrue(button.isEnabled)
        // The button is enabled again and shows the sign-in label, so the user can retry.
        assertEquals(activity.getString(R.string.res_SignIn), button.text.toString())
    }

    @Test
    fun anEmptyCustomServerFailsTheLoginWithTheError() {
        // The picker takes the empty field as the server; the app refuses to call an empty server.
        val activity = openFromSplash()
        // The empty string goes through the same picker path as a real address.
        pickServer(activity, "")
        activity.findViewById<Button>(R.id.login_btn).performClick()
        awaitToast(activity.getString(R.string.res_UnexpectedError))
    }

    @Test
    fun anSsoPageThatFailsReturnsToTheLoginWithTheError() {
        val activity = openFromSplash()
        pickServer(activity, server)
        activity.findViewById<Button>(R.id.login_btn).performClick()
        val webView = awaitSsoPage(activity)

        // Reported as a host-lookup failure on a main-frame request; the test's request and error
        // objects are built by the helpers below.
        shadowOf(webView).webViewClient.onReceivedError(webView, mainFrameRequest("https://127.0.0.1/sso"), webViewError("offline"))
        idle()
        val error = activity.findViewById<TextView>(R.id.loginError)
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(activity.getString(R.string.res_UnexpectedError), error.text.toString())
        // A failed SSO page stores no session cookie.
        assertTrue(app.sessionStore.sessionCookie.isNullOrEmpty())
    }

    // ---- a scanned QR code's login link, checked against the domain's signed TXT record ----

    @Test
    fun aScannedCodeWithASignedDomainOpensSsoForTheUserAndEndsSignedIn() {
        StandInDnsServer(dnsZone()).use { dns ->
            useDns(dns.address)
            // The p value is the server address signed with the key paired to the one the app
            // bundles, so the domain check passes.
            dns.txtRecords = listOf("v=1; p=${signedByTheBundledKey(server)}")
            val activity = openFromSplash()
            deliverScannedCode(activity, server, "anna@example.test")

            val webView = awaitSsoPage(activity)
            assertTrue(shadowOf(webView).lastLoadedUrl.endsWith("/api/web/mobilelogin?loginHint=anna%40example.test"))
            finishSso(activity, "session=qr-1")
            assertEquals("session=qr-1", app.sessionStore.sessionCookie)
        }
    }

    @Test
    fun aScannedCodeWithoutASignedDomainIsRefusedAsInvalid() {
        StandInDnsServer(dnsZone()).use { dns ->
            useDns(dns.address)
            // A record with a version but no p value fails the check.
            dns.txtRecords = listOf("v=1")
            val activity = openFromSplash()
            deliverScannedCode(activity, server, "anna@example.test")

            awaitToast(activity.getString(R.string.res_QRInvalidData))
            // A refused code never opens the SSO page.
            assertTrue(activity.supportFragmentManager.fragments.none { it is SsoLoginFragment })
        }
    }

    // ---- the SSO page's untrusted certificate, put to the user ----

    @Test
    fun anAcceptedCertificateLetsTheSsoPageGoOnToSignIn() {
        val (activity, handler) = ssoPageWithAnUntrustedCertificate()
        certificateDialog(activity).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // The dialog's positive button passes the proceed answer to the web view's handler.
        assertEquals("proceed", handler.answer)

        finishSso(activity, "session=cert-1")
        assertEquals("session=cert-1", app.sessionStore.sessionCookie)
    }

    @Test
    fun aRefusedCertificateReturnsToTheLoginWithTheCertificateError() {
        val (activity, handler) = ssoPageWithAnUntrustedCertificate()
        certificateDialog(activity).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        // The negative button cancels the page load, and the screen shows the certificate error in
        // place of the generic one.
        assertEquals("cancel", handler.answer)
        val error = activity.findViewById<TextView>(R.id.loginError)
        assertEquals(activity.getString(R.string.res_ServerCertificateInvalid), error.text.toString())
        assertTrue(app.sessionStore.sessionCookie.isNullOrEmpty())
    }

    /**
     * Records which answer the app gave the web view, so a test can check that the dialog's button
     * reached the handler.
     */
    private class RecordingSslErrorHandler : SslErrorHandler() {
        var answer: String? = null
        override fun proceed() { answer = "proceed" }
        override fun cancel() { answer = "cancel" }
    }

    /**
     * Brings the SSO page up and reports an SSL error with a null error object; the handler stays
     * unanswered until a dialog button is used.
     */
    private fun ssoPageWithAnUntrustedCertificate(): Pair<LoginActivity, RecordingSslErrorHandler> {
        val activity = openFromSplash()
        pickServer(activity, server)
        activity.findViewById<Button>(R.id.login_btn).performClick()
        val webView = awaitSsoPage(activity)
        val handler = RecordingSslErrorHandler()
        // The shadow exposes the client the app set on the web view, so the callback runs the
        // app's own handling.
        shadowOf(webView).webViewClient.onReceivedSslError(webView, handler, null)
        idle()
        return activity to handler
    }

    private fun certificateDialog(activity: LoginActivity): AlertDialog {
        // The dialog belongs to the SSO fragment's child manager, not the activity's; first throws
        // if no SSO page is shown.
        val sso = activity.supportFragmentManager.fragments.first { it is SsoLoginFragment }
        return (sso.childFragmentManager.findFragmentByTag("SSL_ERROR_DIALOG_TAG") as DialogFragment).dialog as AlertDialog
    }

    /** Taps the QR icon, and hands the scanned code's d and u to the login screen as the scanner does. */
    private fun deliverScannedCode(activity: LoginActivity, domain: String, username: String) {
        activity.findViewById<View>(R.id.qrCodeIcon).performClick()
        // Waits until the scanner fragment is shown, so the result arrives while the login screen
        // is listening.
        await { activity.supportFragmentManager.fragments.any { it is QrCodeScannerFragment } }
        // The request key and the Domain, Username and Password bundle keys must match what the
        // login screen reads; the password is empty.
        activity.supportFragmentManager.setFragmentResult(
            "qrCodeResultKey", bundleOf("Domain" to domain, "Username" to username, "Password" to "")
        )
        // Popping the scanner returns to the login screen, which then acts on the result.
        activity.supportFragmentManager.popBackStack()
        idle()
    }

    /** The stand-in's zone: the last label of the lookup name that the check builds from the server, "1:<port>". */
    private fun dnsZone() = server.substringAfterLast('.')

    private fun useDns(address: String) {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val link = LinkProperties().apply { setDnsServers(listOf(InetAddress.getByName(address))) }
        connectivity.allNetworks.forEach { shadowOf(connectivity).setLinkProperties(it, link) }
    }

    /** Signed with the private half of the key that the app bundles as res/raw/public_key. */
    private fun signedByTheBundledKey(message: String): String {
        // The PEM header and footer lines and all whitespace are removed, then the base64 PKCS#8
        // body is decoded into an EC private key.
        val key = javaClass.getResourceAsStream("/standin/txt-signing-key.pem")!!.reader().readText()
            .replace(Regex("-----[A-Z ]+-----|\\s"), "")
            .let { KeyFactory.getInstance("EC").generatePrivate(PKCS8EncodedKeySpec(Base64.getDecoder().decode(it))) }
        // ECDSA over SHA-256 of the message's UTF-8 bytes, returned as base64 to go in the
        // record's p value.
        return Signature.getInstance("SHA256withECDSA").run {
            initSign(key)
            update(message.toByteArray())
            Base64.getEncoder().encodeToString(sign())
        }
    }

    // ---- as the user and the SSO pages do it ----

    private fun openFromSplash(): LoginActivity {
        // Starting the splash screen queues its next activity; the login activity is built from
        // that intent, so it gets the extras the splash set.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        return Robolectric.buildActivity(LoginActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    /** Holds the login button down until the hidden picker opens, picks the custom server and confirms. */
    private fun pickServer(activity: LoginActivity, address: String) {
        val button = activity.findViewById<Button>(R.id.login_btn)
        // Both events share one down time so they form a single gesture; the looper is advanced
        // three seconds between them, making it a long press.
        val now = SystemClock.uptimeMillis()
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 3000, MotionEvent.ACTION_UP, 1f, 1f, 0))
        // The picker is a child of the login fragment, found by its tag.
        val picker = loginFragment(activity).childFragmentManager.findFragmentByTag("DebugServerPickerDialog") as ServerPickerDialogFragment
        val dialog = picker.dialog as AlertDialog
        // The custom choice is selected before the field is filled, then the positive button
        // applies it.
        dialog.findViewById<RadioButton>(R.id.customServer).performClick()
        dialog.findViewById<EditText>(R.id.customServerField).setText(address)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idling lets the pick take effect before the caller taps login.
        idle()
    }

    private fun loginFragment(activity: LoginActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.login_container) as BaseLoginFragment

    private fun awaitSsoPage(activity: LoginActivity): WebView {
        // Polls until an SSO fragment is shown, then returns the web view from the activity's view
        // tree.
        await { activity.supportFragmentManager.fragments.any { it is SsoLoginFragment } }
        return activity.findViewById(R.id.webView)
    }

    /** The SSO pages set the session cookie and redirect back to the data centre's mobile-app path. */
    private fun finishSso(activity: LoginActivity, cookie: String) {
        val webView = awaitSsoPage(activity)
        // The cookie goes into the web view's cookie store for the loopback https origin before
        // the redirect is reported.
        CookieManager.getInstance().setCookie("https://127.0.0.1", cookie)
        val client = shadowOf(webView).webViewClient
        assertTrue(client.shouldOverrideUrlLoading(webView, mainFrameRequest("https://127.0.0.1:${URI(http.baseUrl).port}/mobileapp/")))
        idle()
    }

    /**
     * A main-frame GET redirect with no gesture and no headers, enough for the client callbacks
     * these tests call.
     */
    private fun mainFrameRequest(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    private fun webViewError(text: String) = object : WebResourceError() {
        override fun getErrorCode() = ERROR_HOST_LOOKUP
        override fun getDescription() = text
    }

    private fun awaitToast(text: String) = await { ShadowToast.showedToast(text) }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Idles the main looper before each check so posted work runs, and retries every 20 ms for up
     * to 30 s of wall-clock time before failing with "timed out".
     */
    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }
}
