/*
 * Drives a missed call from end to end with CallScreens. The app is hidden, the server rings, and
 * then the caller hangs up. The test checks the missed-call notification's title, text and two
 * actions. It then sends the Call action's intent back to the main screen, accepts the emergency
 * disclaimer, and opens the call screen that was started. Finally it waits until the server
 * records a call to the caller's number. screens is closed after each test.
 */
package com.torrovo.ngtc.notification

import android.app.AlertDialog
import android.app.NotificationManager
import android.content.DialogInterface
import android.os.Looper
import androidx.fragment.app.DialogFragment
import com.torrovo.ngtc.R
import com.torrovo.ngtc.activecall.view.CallScreens
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The missed-call notification. */
@RunWith(RobolectricTestRunner::class)
class MissedCallNotifierTest {
    private val screens = CallScreens()

    @After
    fun tearDown() = screens.close()

    @Test
    fun aCallMissedWhileTheAppIsHiddenLeavesANotificationWhoseCallActionCallsBack(): Unit = with(screens.start()) {
        main.pause().stop()
        // A second of main-looper time lets the delayed work caused by the stop run, so the ring
        // arrives while the app is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val callId = server.ringFrom("u-ben")
        await("ringing") { app.callManager.incomingCallId == callId }
        server.callerHangsUp(callId)

        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        await("notified") { notifications.allNotifications.any { it.channelId == "MISSED_CALL_CHANNEL_ID" } }
        // single fails if more than one missed-call notification exists, so one missed call must
        // leave exactly one.
        val missed = notifications.allNotifications.single { it.channelId == "MISSED_CALL_CHANNEL_ID" }
        assertEquals(app.getString(R.string.res_CallMissed), missed.extras.getString("android.title"))
        assertEquals("Ben Cole", missed.extras.getString("android.text"))
        assertEquals(listOf(app.getString(R.string.res_Call), app.getString(R.string.res_CallLog)), missed.actions.map { it.title.toString() })

        // Its call action brings the main screen back, which (past the emergency disclaimer) calls Ben back.
        main.restart().newIntent(shadowOf(missed.actions[0].actionIntent).savedIntent).resume()
        // Acting on the notification removes it before the disclaimer appears.
        await("notification gone") { notifications.allNotifications.none { it.channelId == "MISSED_CALL_CHANNEL_ID" } }
        await("disclaimer") { main.get().supportFragmentManager.findFragmentByTag("EmergencyCallDisclaimerDialog") != null }
        val disclaimer = main.get().supportFragmentManager.findFragmentByTag("EmergencyCallDisclaimerDialog") as DialogFragment
        (disclaimer.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // peekNextStartedActivity leaves the started call activity on the queue instead of taking
        // it off.
        await("call screen") { shadowOf(app).peekNextStartedActivity() != null }
        openScreen()
        await("called back") { serverCalls().values.any { it["peerUser"].asJsonObject["phoneNumber"].asString == "+4930100200" } }
    }
}
