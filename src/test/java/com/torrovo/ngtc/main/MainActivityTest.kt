package com.torrovo.ngtc.main

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.BLUETOOTH_CONNECT
import android.Manifest.permission.CALL_PHONE
import android.Manifest.permission.READ_PHONE_STATE
import android.Manifest.permission.RECORD_AUDIO
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.gson.JsonParser
import com.torrovo.circuit.sdk.core.js.ShadowJSEngine
import com.torrovo.ngtc.R
import com.torrovo.ngtc.activecall.view.CallActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The main screen of the started app, a link refused during a call and the missed calls' badge. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private var started: StartedApp? = null

    @After
    fun tearDown() { started?.close() }

    /** The signed-in main screen, registered; the user has granted what the app asks for. */
    private fun StartedApp.mainScreen(): ActivityController<MainActivity> {
        // Granted before the screen opens, so no permission prompt interrupts the flows.
        shadowOf(app).grantPermissions(CALL_PHONE, READ_PHONE_STATE, RECORD_AUDIO, BLUETOOTH_CONNECT, ACCESS_FINE_LOCATION)
        val main = openMainScreen()
        await("registered") { registered }
        return main
    }

    private val server get() = ShadowJSEngine.latestServer()

    private fun calls() = JsonParser.parseString(server.call("mobilePhoneCallSvc.getPhoneCalls", null, null)).asJsonArray.map { it.asJsonObject }

    /** The call screen that a call opened, started as Android starts it; then the call at the stand-in. */
    private fun StartedApp.calledFromCallScreen(main: MainActivity, number: String) {
        // Peeks first, so the intent is only taken once the call screen is the next started
        // activity.
        await("call screen") { shadowOf(main).peekNextStartedActivity()?.component?.className == CallActivity::class.java.name }
        Robolectric.buildActivity(CallActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        // A call counts only when its peer's phone number equals the dialled number exactly.
        await("called $number") { calls().any { it["peerUser"].asJsonObject["phoneNumber"].asString == number } }
    }

    /**
     * Collects, depth-first, the text of every TextView under a view that is shown; hidden ones
     * are skipped, so a refusal must be on screen.
     */
    private fun View.texts(): List<String> = if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).texts() }
        else listOfNotNull((this as? TextView)?.takeIf { it.isShown }?.text?.toString())

    @Test
    fun aTelLinkAndANotificationsCallActionStartACall(): Unit = with(StartedApp().also { started = it }) {
        val controller = mainScreen()
        val main = controller.get()

        // Another app opens a tel: link, which Android hands to the main screen; the first call
        // waits for the emergency disclaimer.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("tel:4930"))
        // Confirms the manifest routes tel links to the main screen before the intent is delivered
        // directly.
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        controller.newIntent(link)
        await("disclaimer") { main.supportFragmentManager.findFragmentByTag("EmergencyCallDisclaimerDialog") != null }
        val disclaimer = main.supportFragmentManager.findFragmentByTag("EmergencyCallDisclaimerDialog") as DialogFragment
        (disclaimer.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        calledFromCallScreen(main, "4930")

        // While that call lasts, another link is refused.
        await("on the call") { main.mainVm.callManager.isOnCall }
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("tel:4931")))
        await("refused") { main.getString(R.string.res_CannotInitiateCall) in main.window.decorView.texts() }
        // Still one call: the refused link placed none.
        assertEquals(1, calls().size)
        // An app link too short to hold a number calls nobody.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("ngtc:123")))
        // The short app link adds no call either.
        assertEquals(1, calls().size)

        // The other side hangs up; the call action of a missed-call notification calls back.
        server.call("mobilePhoneCallSvc.endCall", arrayOf("\"${calls().single()["callId"].asString}\""), null)
        await("call ended") { !main.mainVm.callManager.isOnCall }
        // These extras stand in for the missed-call notification's call action.
        controller.newIntent(Intent(app, MainActivity::class.java).putExtra("MAKE_CALL", true).putExtra("MAKE_CALL_NUMBER_NAME", "+4930100200"))
        calledFromCallScreen(main, "+4930100200")
    }

    @Test
    fun voicemailIsCalledFromTheToolbarAndTheForwardingIndicatorFollowsTheServer(): Unit = with(StartedApp().also { started = it }) {
        val main = mainScreen().get()
        val toolbar = main.binding.toolbar.menu
        await("voicemail offered") { toolbar.findItem(R.id.action_voicemail)?.isVisible == true }
        assertFalse(toolbar.findItem(R.id.action_call_forwarding).isVisible)

        // Forwarding is switched on and off for the user at the server (from another client).
        server.call("mobileCstaSvc.setForwardingImmediate", arrayOf("true", "\"+4930100300\""), null)
        await("forwarding shown") { toolbar.findItem(R.id.action_call_forwarding).isVisible }
        server.call("mobileCstaSvc.setForwardingImmediate", arrayOf("false"), null)
        await("forwarding hidden") { !toolbar.findItem(R.id.action_call_forwarding).isVisible }

        toolbar.findItem(R.id.action_voicemail).actionView!!.performClick()
        // The voicemail action dials the user's voicemail number.
        calledFromCallScreen(main, "+4930100999")
    }

    @Test
    fun aWaitingVoicemailShowsTheBadgeUntilItIsHeard(): Unit = with(StartedApp().also { started = it }) {
        val main = mainScreen().get()
        val toolbar = main.binding.toolbar.menu
        await("voicemail offered") { toolbar.findItem(R.id.action_voicemail)?.isVisible == true }
        val badge = toolbar.findItem(R.id.action_voicemail).actionView!!.findViewById<View>(R.id.badge)
        assertFalse(badge.isShown)

        // A caller leaves a message; the user calls the voicemail and hears it.
        server.leaveVoicemail()
        await("badge shown") { badge.isShown }
        toolbar.findItem(R.id.action_voicemail).actionView!!.performClick()
        calledFromCallScreen(main, "+4930100999")
        // Calling the voicemail clears the badge.
        await("badge hidden") { !badge.isShown }
    }

    @Test
    fun aVoicemailLeftBeforeTheAppConnectedShowsTheBadge(): Unit = with(StartedApp().also { started = it }) {
        // Left before the screen opens, so the badge must come from the state read at start, not
        // from a later event.
        server.leaveVoicemail()
        val main = mainScreen().get()
        val toolbar = main.binding.toolbar.menu
        await("badge shown") { toolbar.findItem(R.id.action_voicemail)?.actionView?.findViewById<View>(R.id.badge)?.isShown == true }
    }

    @Test
    fun aMissedCallIsCountedOnTheCallLogTabUntilTheCallLogOpens(): Unit = with(StartedApp().also { started = it }) {
        val main = mainScreen().get()
        // Starting on the dial pad keeps the call-log tab closed, so its badge can count.
        main.findViewById<View>(R.id.navDialPad).performClick()

        // Ben calls and gives up before the call is answered.
        val callId = server.ringFrom("u-ben")
        await("ringing") { app.callManager.incomingCallId == callId }
        server.call("mobilePhoneCallSvc.endCall", arrayOf("\"$callId\""), null)
        // The badge must be shown and read exactly one.
        await("counted") { main.findViewById<TextView>(R.id.menuItemBadge)?.takeIf { it.isShown }?.text == "1" }

        main.findViewById<View>(R.id.navCallLog).performClick()
        // Opening the call log hides the badge.
        await("read") { main.findViewById<View>(R.id.menuItemBadge)?.isShown == false }
    }

    @Test
    fun theBannerShowsWhileTelephonyIsDown(): Unit = with(StartedApp().also { started = it }) {
        val main = mainScreen().get()
        val banner = main.findViewById<View>(R.id.rootTelephonyIndicator)
        // Telephony starts available, so the banner begins hidden.
        await("banner hidden") { !banner.isShown }

        server.telephonyAvailable(false)
        await("banner shown") { banner.isShown }
        // While shown, the banner carries a state text.
        assertTrue(main.findViewById<TextView>(R.id.stateText).text.isNotEmpty())

        server.telephonyAvailable(true)
        await("banner hidden again") { !banner.isShown }
    }
}
