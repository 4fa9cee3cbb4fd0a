package com.torrovo.ngtc.activecall.view

import android.app.Notification
import android.media.AudioManager
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.torrovo.ngtc.R
import com.torrovo.ngtc.activecall.service.ActiveCallService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The active call screen. */
@RunWith(RobolectricTestRunner::class)
class ActiveCallFragmentTest {
    private val screens = CallScreens()

    @After
    fun tearDown() = screens.close()

    @Test
    fun aCallDialledFromTheDialPadIsFollowedFromInitiatedToActive(): Unit = with(screens.start()) {
        val call = dial("+4930100200")
        await("active call screen") { call.shown is ActiveCallFragment }
        val screen = call.shown!!
        await("active on the server") { serverCalls().values.singleOrNull()?.getAsJsonObject("state")?.get("name")?.asString == "Active" }
        // The screen names the peer and counts the call's time once it is active.
        await("shown active") {
            screen.text(R.id.activeCallName) == "Ben Cole" && screen.requireView().findViewById<View>(R.id.activeCallTimer).visibility == View.VISIBLE
        }
        // The service that the call started shows the call's number in its notification.
        val started = shadowOf(app).nextStartedService
        assertEquals(ActiveCallService::class.java.name, started.component!!.className)
        val service = Robolectric.buildService(ActiveCallService::class.java, started).create().startCommand(0, 1).get()
        assertEquals("Active call +4930100200", shadowOf(service).lastForegroundNotification.extras.getString(Notification.EXTRA_TEXT))
    }

    @Test
    fun theInCallControlsActOnTheCall(): Unit = with(screens.start()) {
        val call = dial("+4930100300")
        await("active call screen") { call.shown is ActiveCallFragment }
        val screen = call.shown!!
        await("dialled on the server") { serverCalls().size == 1 }
        val callId = serverCalls().keys.single()
        await("active") { serverState(callId) == "Active" }

        await("mute offered") { screen.requireView().findViewById<View>(R.id.controlMute).isEnabled }
        screen.tap(R.id.controlMute)
        await("muted") { serverCalls()[callId]!!["muted"].asBoolean && screen.requireView().findViewById<View>(R.id.controlMute).isSelected }

        screen.tap(R.id.controlHold)
        await("held") { serverState(callId) == "Holding" }
        await("hold shown") { screen.requireView().findViewById<View>(R.id.controlHold).let { it.isSelected && it.isEnabled } }
        screen.tap(R.id.controlHold)
        await("retrieved") { serverState(callId) == "Active" }

        screen.tap(R.id.controlSpeaker)
        val audio = app.getSystemService(AudioManager::class.java)
        await("speaker") { audio.isSpeakerphoneOn && screen.requireView().findViewById<View>(R.id.controlSpeaker).isSelected }

        // The in-call keypad sends each digit typed; the push button (the desk phone is offered) hides while it is open.
        val push = screen.requireView().findViewById<View>(R.id.callPushToPreferedDevice)
        await("push offered") { push.visibility == View.VISIBLE }
        screen.tap(R.id.controlDialpad)
        await("keypad") { screen.childFragmentManager.findFragmentByTag("DialpadFragment")?.view != null && push.visibility != View.VISIBLE }
        val keypad = screen.childFragmentManager.findFragmentByTag("DialpadFragment")!!
        // Each digit goes on a thread of its own: the next key is typed once the last has arrived.
        for ((typed, key) in listOf(R.id.dialpad_key_1, R.id.dialpad_key_2, R.id.dialpad_key_pound).withIndex()) {
            keypad.tap(key)
            await("digit sent") { serverCalls()[callId]!!["digits"]?.asString?.length == typed + 1 }
        }
        assertEquals("12#", serverCalls()[callId]!!["digits"].asString)
        assertEquals("12#", keypad.text(R.id.dialpadDigits))

        // Back closes the keypad and brings back the end and push buttons; opening it again shows one keypad.
        call.get().onBackPressedDispatcher.onBackPressed()
        await("keypad closed") {
            screen.childFragmentManager.fragments.none { it is DialpadFragment } && push.visibility == View.VISIBLE &&
                screen.requireView().findViewById<View>(R.id.callTerminate).visibility == View.VISIBLE
        }
        screen.tap(R.id.controlDialpad)
        await("keypad again") { screen.childFragmentManager.fragments.singleOrNull { it is DialpadFragment }?.view != null && push.visibility != View.VISIBLE }

        val keypadAgain = screen.childFragmentManager.fragments.filterIsInstance<DialpadFragment>().single()

        // The statistics cover the call screen and go back: a key typed then is typed once.
        screen.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.callStatisticsIcon, 0)
        await("statistics screen") { call.shown is CallStatisticsFragment && call.shown!!.view != null }
        call.get().onBackPressedDispatcher.onBackPressed()
        await("keypad back") { call.shown === screen && keypadAgain.view != null }
        val typed = keypadAgain.text(R.id.dialpadDigits)
        keypadAgain.tap(R.id.dialpad_key_1)
        assertEquals(typed + "1", keypadAgain.text(R.id.dialpadDigits))

        keypadAgain.tap(R.id.callTerminate)
        await("ended") { serverCalls().isEmpty() && call.get().isFinishing }
    }

    @Test
    fun theCallIsPushedToTheDeskPhoneAndPulledBack(): Unit = with(screens.start()) {
        val call = dial("+4930100200")
        await("active") { call.shown is ActiveCallFragment && serverCalls().values.singleOrNull()?.let { serverState(it["callId"].asString) } == "Active" }
        val callId = serverCalls().keys.single()
        val screen = call.shown!!
        // With the desk phone and the alternative number both offered, the button pushes to the desk phone.
        await("push offered") { screen.requireView().findViewById<View>(R.id.callPushToPreferedDevice).visibility == View.VISIBLE }
        screen.tap(R.id.callPushToPreferedDevice)
        await("on the desk phone") { serverCalls()[callId]!!["isRemote"].asBoolean && serverCalls()[callId]!!["device"].asString == "Desk" }

        // The screen now offers to pull the remote call back.
        await("pull offered") { screen.requireView().findViewById<View>(R.id.callPull).visibility == View.VISIBLE }
        screen.tap(R.id.callPull)
        await("pulled back") { !serverCalls()[callId]!!["isRemote"].asBoolean && serverState(callId) == "Active" }
        await("shown local") { screen.requireView().findViewById<View>(R.id.callPull).visibility != View.VISIBLE && !app.callManager.isRemoteCall.value }
    }

    @Test
    fun aCallTheServerRefusesClosesItsScreen(): Unit = with(screens.start()) {
        server.refusedNumbers += "+4930100900"
        val call = dial("+4930100900")
        // No message is shown: the screen closes and the app is no longer in a call.
        await("closed") { call.get().isFinishing && !app.callManager.isCallInitiated.value }
        assertTrue(serverCalls().isEmpty())
    }
}
