package com.torrovo.ngtc.activecall.view

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import java.time.Duration
import android.telephony.TelephonyManager
import com.torrovo.ngtc.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The incoming call screen. */
@RunWith(RobolectricTestRunner::class)
class IncomingCallFragmentTest {
    private val screens = CallScreens()

    @After
    fun tearDown() = screens.close()

    @Test
    fun anIncomingCallRingsShowsItsScreenAndIsAnswered(): Unit = with(screens.start()) {
        // ring gives the ringing call's server id and its call screen, destructured here.
        val (callId, call) = ring("u-ben")
        await("incoming screen") { call.shown is IncomingCallFragment && call.shown!!.view != null }
        assertEquals("Ben Cole", call.shown!!.text(R.id.incomingCallName))

        call.shown!!.tap(R.id.answerCall)
        // Answering makes the server's call active and swaps the incoming fragment for the active
        // call fragment.
        await("answered") { serverState(callId) == "Active" && call.shown is ActiveCallFragment }
        await("shown") { call.shown!!.view != null && call.shown!!.text(R.id.activeCallName) == "Ben Cole" }
    }

    @Test
    fun anotherIsDeclined(): Unit = with(screens.start()) {
        val (callId, call) = ring("u-cara")
        await("incoming screen") { call.shown is IncomingCallFragment && call.shown!!.view != null }
        call.shown!!.tap(R.id.declineCall)
        // A declined call no longer exists at the server, so its state is null, and the call
        // activity finishes.
        await("declined") { serverState(callId) == null && call.get().isFinishing }
    }

    @Test
    fun duringACellularCallTheHiddenAppAlsoAnnouncesTheCallInANotificationThatAnswersIt(): Unit = with(screens.start()) {
        // Pausing and stopping the main activity puts the app out of sight; idling the main looper
        // for a second runs the main-thread work due in that time.
        main.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The phone-state broadcast with the off-hook extra is what the cellular call manager
        // reads as a cellular call.
        app.sendBroadcast(Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_OFFHOOK))
        await("on a cellular call") { app.appComponent.cellularCallManagerProvider.get().isOnCall }
        val callId = server.ringFrom("u-ben")
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // The call's notification is found by its call category, since other notifications may
        // also be posted.
        await("announced") { notifications.allNotifications.any { it.category == Notification.CATEGORY_CALL } }
        assertEquals("Ben Cole", notifications.allNotifications.single { it.category == Notification.CATEGORY_CALL }.extras.getString(Notification.EXTRA_TITLE))
        // During the cellular call the app opens its own call screen rather than Telecom's.
        await("call screen") { shadowOf(app).peekNextStartedActivity()?.component?.className == CallActivity::class.java.name }
        // The call manager keeps the ringing call's id as its incoming call.
        assertEquals(callId, app.callManager.incomingCallId)

        // The notification's Answer action opens the call screen that answers the call.
        val answer = notifications.allNotifications.single { it.category == Notification.CATEGORY_CALL }.actions.single()
        // The action's PendingIntent keeps the intent it wraps; openScreen opens the call screen
        // with that intent, as a tap on the action would.
        val call = openScreen(shadowOf(answer.actionIntent).savedIntent)
        await("answered") { serverState(callId) == "Active" && call.shown is ActiveCallFragment }
    }
}
