/*
 * Feeds raw push payloads straight to DefaultFirebaseMessagingHandler. The handler is built from
 * StandInRegistration's JSON manager, registration manager and visibility, plus a real
 * AppNotificationManagerImpl. The tests check two effects: waking a sleeping registration, and the
 * notifications read back from the shadow NotificationManager. asleep() reaches the state where
 * only a push wakes the app, and shown() renders each posted notification as title: text.
 * registration is closed after each test, which disposes the manager and the HTTP server.
 */
package com.torrovo.ngtc.notification.firebase

import android.app.Notification
import android.app.NotificationManager
import androidx.lifecycle.ProcessLifecycleOwner
import com.torrovo.ngtc.notification.AppNotificationManagerImpl
import com.torrovo.ngtc.registration.StandInRegistration
import com.torrovo.ngtc.registrationmanager.ApplicationManagerState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPowerManager
import unnamed.AndroidAppResources
import unnamed.BackgroundReconnectHelper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DefaultFirebaseMessagingHandlerTest {

    private val registration = StandInRegistration()
    private val context = registration.context
    /**
     * The notifier gets the registration's own context and visibility, so it sees the app as
     * hidden or visible exactly as the manager does.
     */
    private val appNotifications = AppNotificationManagerImpl(context, AndroidAppResources(context), registration.visibility)
    private val handler = DefaultFirebaseMessagingHandler(
        registration.sdk.jsonManager, registration.manager,
        BackgroundReconnectHelper(registration.manager, registration.visibility), appNotifications, AndroidAppResources(context)
    )
    private val notificationManager = context.getSystemService(NotificationManager::class.java)
    private val notifications = shadowOf(notificationManager)

    @After
    fun tearDown() = registration.close()

    /** Connected, then asleep in the background: only a push message can wake the app. */
    private fun StandInRegistration.asleep() {
        // ProcessLifecycleOwner only fills the owner argument; the callbacks move visibility to
        // started, then later to stopped.
        visibility.onStart(ProcessLifecycleOwner.get())
        awaitConnected()
        visibility.onStop(ProcessLifecycleOwner.get())
        await("asleep") { machine.isInFcmMode }
    }

    /**
     * A missing title or text becomes "null" in the template, while an empty one becomes nothing,
     * so the assertions can tell the two apart.
     */
    private fun shown() = notifications.allNotifications.map {
        "${it.extras.getString(Notification.EXTRA_TITLE)}: ${it.extras.getString(Notification.EXTRA_TEXT)}"
    }

    @Test
    fun telephonyAndCallPushesWakeTheSleepingApp(): Unit = with(registration) {
        manager.onApplicationManagerStateChanged(ApplicationManagerState.STARTED)
        asleep()
        handler.processMessage("""{"user":{"type":"TELEPHONY_DATA","telephonyData":{"data":{"state":"DOWN"}}}}""")
        // A DOWN state must leave the app asleep; the fixed pause gives a wrongly started wake
        // time to show up before the check.
        Thread.sleep(300)
        assertTrue(machine.isInFcmMode)
        handler.processMessage("""{"user":{"type":"TELEPHONY_DATA","telephonyData":{"data":{"state":"UP"}}}}""")
        awaitConnected()

        asleep()
        handler.processMessage("""{"rtcCall":{"type":"INVITE","sessionId":"s-1"}}""")
        awaitConnected()
        // The invite's wake also holds a wake lock, which is the latest one the shadow
        // PowerManager has seen.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld)

        // The caller gives up: the invite is cancelled and the hidden app goes back to sleep.
        handler.processMessage("""{"rtcCall":{"type":"INVITE_CANCEL","sessionId":"s-1"}}""")
        await("asleep again") { machine.isInFcmMode }
    }

    @Test
    fun updateAndChatPushesShowTheirNotifications() {
        handler.processMessage("""{"type":"CLIENT_UPDATE_REQUIRED","data":{"update":false,"triggeredBy":"admin"}}""")
        assertEquals(emptyList<String>(), shown())
        handler.processMessage("""{"type":"CLIENT_UPDATE_REQUIRED","data":{"update":true,"triggeredBy":"admin"}}""")
        assertEquals(listOf("Update required: This version of the app is no longer supported. Please update it."), shown())
        // Clearing the notifications between cases makes shown() reflect only the next push.
        notificationManager.cancelAll()

        fun chat(content: String) = handler.processMessage(
            """{"topic":"platform-api-conversations","content":{"conversationId":"conv-1",$content}}""")
        // The system-message body is itself JSON with escaped quotes. With data ["Anna", "@bert"],
        // the title is bert (the second entry without its @) and the text names Anna as joining.
        chat(""""contentType":"application/vnd.mitel.system-message","body":"{\"lookupCode\":\"participant-join\",\"data\":[\"Anna\",\"@bert\"]}"""")
        assertEquals(listOf("bert: Anna joined the conversation"), shown())
        notificationManager.cancelAll()
        // A join that names only who joined.
        chat(""""contentType":"application/vnd.mitel.system-message","body":"{\"lookupCode\":\"participant-join\",\"data\":[\"Anna\"]}"""")
        assertEquals(listOf(": Anna joined the conversation"), shown())
        // There is no cancelAll before this message, yet only one entry is expected: the new chat
        // notification takes the place of the join. An attachment shows the word Image instead of
        // its file name, so Photo.JPG in capitals still counts as an image, and the title is the
        // raw createdBy id.
        chat(""""contentType":"application/vnd.mitel.attachment","body":"Photo.JPG","createdBy":"u-bert"""")
        assertEquals(listOf("u-bert: Image"), shown())
        // A quoted reply's body is JSON with cite and content. Only content.body (Yes) is shown,
        // never the cited text.
        chat(""""contentType":"text/plain","body":"{\"cite\":{\"body\":\"old\"},\"content\":{\"body\":\"Yes\"}}","createdBy":"u-bert"""")
        assertEquals(listOf("u-bert: Yes"), shown())

        // The chat tab of the visible app shows the message itself.
        notificationManager.cancelAll()
        // Both conditions hold from here on: the chat-tab flag is set and visibility is started,
        // so the new message posts nothing.
        appNotifications.setIsInChatTab(true)
        registration.visibility.onStart(ProcessLifecycleOwner.get())
        chat(""""contentType":"text/plain","body":"Later","createdBy":"u-bert"""")
        assertEquals(emptyList<String>(), shown())
    }
}
