/*
 * Checks the chat tab of the started app. The web view shows the session server's chat page, and
 * that page, fetched with the web view's cookie, is served. A pushed chat message posts no
 * notification while the chat tab shows, but does once another tab is selected. A chat link opened
 * from outside resolves to the splash activity and keeps its conversation route in the URL the
 * chat tab loads.
 */
package com.torrovo.ngtc.chat

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.CookieManager
import com.google.firebase.messaging.RemoteMessage
import com.torrovo.ngtc.R
import com.torrovo.ngtc.main.StartedApp
import com.torrovo.ngtc.notification.firebase.MessagingService
import com.torrovo.ngtc.splashscreen.SplashActivity
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The chat tab of the started app. */
@RunWith(RobolectricTestRunner::class)
class ChatTabFragmentTest {
    /**
     * Set as each test starts the app so tearDown can close it; null if the test failed before
     * that.
     */
    private var started: StartedApp? = null

    @After
    fun tearDown() { started?.close() }

    /** A chat message pushed to the app, as Android hands it to the messaging service. */
    private fun pushChatMessage(text: String) = Robolectric.buildService(MessagingService::class.java).create().get().onMessageReceived(
        RemoteMessage.Builder("app@fcm").addData("payload",
            """{"topic":"platform-api-conversations","content":{"conversationId":"conv-1","contentType":"text/plain","body":"$text","createdBy":"u-ben"}}""").build()
    )

    @Test
    fun theChatTabShowsTheServersChatPageAndAMessageWhileItShowsNeedsNoNotification(): Unit = with(StartedApp().also { started = it }) {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        val main = openMainScreen().get()
        await("registered") { registered }
        await("chat offered") { main.findViewById<View>(R.id.navChat)?.isShown == true }

        main.findViewById<View>(R.id.navChat).performClick()
        // The chat tab is a child fragment of the nav host, and being resumed means it is the one
        // shown.
        await("chat tab") { main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.any { it is ChatTabFragment && it.isResumed } }
        // The web view is the first child of its container on the main screen.
        val webView = main.findViewById<View>(R.id.webViewContainer).let { (it as android.view.ViewGroup).getChildAt(0) as android.webkit.WebView }
        // The activity's web view and the one in the layout must be the same instance.
        assertEquals(main.webView, webView)
        // The server's chat page (https on the server that a device has; the stand-in serves http).
        val url = shadowOf(webView).lastLoadedUrl
        assertTrue(url, url.endsWith("${http.baseUrl.removePrefix("http://")}/chatview/#/conversations?locale=en-US"))
        // The page there, asked for with the cookie the web view has for the server, is the server's chat.
        val page = URL("${http.baseUrl}chatview/").openConnection() as HttpURLConnection
        // Sends the cookie that the web view's CookieManager holds for the loaded URL, so the
        // request carries the web view's session.
        page.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(url))
        assertEquals(200, page.responseCode)
        assertTrue(page.inputStream.reader().readText().contains("<title>Chat</title>"))

        // A message pushed while the chat shows reaches it there, with no notification; on another tab it is notified.
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // onMessageReceived runs on this thread, so the assertion right after it sees whether a
        // notification was posted.
        pushChatMessage("Hello")
        assertEquals(0, notifications.allNotifications.size)
        main.findViewById<View>(R.id.navDialPad).performClick()
        pushChatMessage("Still there?")
        // The notification's text extra must carry the second message.
        await("notified") { notifications.allNotifications.any { it.extras.getCharSequence("android.text") == "Still there?" } }
    }

    @Test
    fun aChatLinkOpensItsConversationInTheChatTab(): Unit = with(StartedApp().also { started = it }) {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        // The user follows a link to a conversation, which Android hands to the app.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://phoneapp.vendor.example/chatview/#/conversation/conv-1"))
        // The link resolves to the splash activity, the app's entry for such links.
        assertEquals(SplashActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        val main = openMainScreen(link).get()
        await("registered") { registered }
        await("chat offered") { main.findViewById<View>(R.id.navChat)?.isShown == true }

        main.findViewById<View>(R.id.navChat).performClick()
        await("chat tab") { main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.any { it is ChatTabFragment && it.isResumed } }
        // The conversation's address on the session's server, its route kept.
        val url = shadowOf(main.webView).lastLoadedUrl
        // The conversation route after the hash must appear on the session server's host, not the
        // link's host.
        assertTrue(url, url.contains("${http.baseUrl.removePrefix("http://")}/chatview/#/conversation/conv-1"))
    }
}
