/*
 * Drives a StartedApp under Robolectric to the dial pad tab and checks calls placed from it. The
 * emergency disclaimer must come before the first call and not after it is accepted, a damaged
 * stored agreement must bring it back, the desk phone picked in the call menu chooser must place
 * the next call, and an empty number must give a toast and no call. Each test keeps its StartedApp
 * in started so tearDown closes it, reaches the tab through dialPad, and reads the call list as
 * JSON text from ShadowJSEngine.latestServer. Waits use await on a condition instead of fixed
 * sleeps.
 */
package com.torrovo.ngtc.dialpad.ui

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.BLUETOOTH_CONNECT
import android.Manifest.permission.CALL_PHONE
import android.Manifest.permission.READ_PHONE_STATE
import android.Manifest.permission.RECORD_AUDIO
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.galdeto.unify.profile_page.type
import com.google.gson.JsonParser
import com.torrovo.circuit.sdk.core.js.ShadowJSEngine
import com.torrovo.ngtc.R
import com.torrovo.ngtc.activecall.view.CallActivity
import com.torrovo.ngtc.main.MainActivity
import com.torrovo.ngtc.main.StartedApp
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The dial pad tab of the started app, and an empty number. */
@RunWith(RobolectricTestRunner::class)
class DialPadTabFragmentTest {
    /**
     * Nullable, so tearDown closes only an app that a test actually created, even when the test
     * fails early.
     */
    private var started: StartedApp? = null

    @After
    fun tearDown() { started?.close() }

    /**
     * The signed-in main screen, registered, on the dial pad tab; the user has granted what the app
     * asks for (calls, Bluetooth, the web chat's location).
     */
    private fun StartedApp.dialPad(): MainActivity {
        // The permissions are granted before the main screen opens, so they hold from the
        // activity's first start.
        shadowOf(app).grantPermissions(CALL_PHONE, READ_PHONE_STATE, RECORD_AUDIO, BLUETOOTH_CONNECT, ACCESS_FINE_LOCATION)
        val main = openMainScreen().get()
        await("registered") { registered }
        main.findViewById<View>(R.id.navDialPad).performClick()
        // An enabled call button marks the tab as ready; the safe call covers the time before the
        // view exists.
        await("dial pad") { main.findViewById<View>(R.id.call_button)?.isEnabled == true }
        return main
    }

    /**
     * The tab is a child of the nav host fragment; single() fails if there is none or more than
     * one.
     */
    private val MainActivity.tab get() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.fragments.filterIsInstance<DialPadTabFragment>().single()

    private fun StartedApp.disclaimer(main: MainActivity): DialogFragment? {
        // Idling the main looper commits a pending dialog transaction before the lookup; the
        // result is null when no disclaimer is shown.
        shadowOf(Looper.getMainLooper()).idle()
        return main.tab.childFragmentManager.findFragmentByTag("EmergencyCallDisclaimerDialog") as DialogFragment?
    }

    /** The call screen that the call opened, started as Android starts it, and the stand-in's calls. */
    private fun StartedApp.callScreenAndCalls(main: MainActivity, number: String): String {
        // Robolectric records started activities without launching them; peeking waits without
        // consuming, and the next line takes the intent and builds the activity from it.
        await("call screen") { shadowOf(main).peekNextStartedActivity()?.component?.className == CallActivity::class.java.name }
        Robolectric.buildActivity(CallActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        var calls = ""
        await("called $number") {
            // Polls the server's call list and keeps the last JSON text, which is returned once it
            // contains the number as a substring.
            calls = ShadowJSEngine.latestServer().call("mobilePhoneCallSvc.getPhoneCalls", null, null)
            calls.contains(number)
        }
        return calls
    }

    @Test
    fun aTypedNumberIsCalledOnceTheDisclaimerIsAcceptedWhichIsNotAskedAgain(): Unit = with(StartedApp().also { started = it }) {
        val main = dialPad()
        main.type("4930")
        assertEquals("4930", main.findViewById<TextView>(R.id.dialpadDigits).text.toString())

        main.findViewById<View>(R.id.call_button).performClick()
        await("disclaimer") { disclaimer(main) != null }
        (disclaimer(main)!!.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Positive button accepts the disclaimer, which lets the call go through.
        callScreenAndCalls(main, "4930")

        // The other side hangs up; the next call goes without the disclaimer.
        val server = ShadowJSEngine.latestServer()
        // single() requires exactly one call on the server.
        val call = JsonParser.parseString(server.call("mobilePhoneCallSvc.getPhoneCalls", null, null)).asJsonArray.single().asJsonObject
        // endCall takes its id as a JSON string literal, hence the escaped quotes.
        server.call("mobilePhoneCallSvc.endCall", arrayOf("\"${call["callId"].asString}\""), null)
        // Waiting for the manager to leave the call keeps the second dial from overlapping the
        // first.
        await("call ended") { !main.mainVm.callManager.isOnCall }
        main.type("4931")
        main.findViewById<View>(R.id.call_button).performClick()
        callScreenAndCalls(main, "4931")
        // Checked after the second call is placed, so null means the disclaimer never appeared for
        // it.
        assertNull(disclaimer(main))
    }

    @Test
    fun aDamagedRecordOfTheAgreementAsksForTheDisclaimer(): Unit = with(StartedApp().also { started = it }) {
        // The file that keeps the agreement holds no preferences.
        File(app.filesDir, "datastore/DefaultAppDataStore.preferences_pb").apply { parentFile!!.mkdirs() }.writeBytes(byteArrayOf(0, 0, 0))
        val main = dialPad()
        main.type("4930")
        main.findViewById<View>(R.id.call_button).performClick()
        // Passing means the unreadable record counts as no agreement, and the call still gets as
        // far as asking.
        await("disclaimer") { disclaimer(main) != null }
    }

    @Test
    fun theDeskPhoneChosenInTheChooserPlacesTheNextCall(): Unit = with(StartedApp().also { started = it }) {
        val main = dialPad()
        // isShown needs the view and all its ancestors to be visible.
        await("chooser offered") { main.findViewById<View>(R.id.callMenu).isShown }
        main.findViewById<View>(R.id.callMenu).performClick()
        // Idle so the chooser fragment is attached before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val chooser = main.tab.childFragmentManager.fragments.filterIsInstance<CallMenuDialogFragment>().single()
        val deskPhone = chooser.requireView().findViewById<View>(R.id.deskPhoneOption)
        assertTrue(deskPhone.isShown)
        deskPhone.performClick()
        chooser.dismiss()
        val server = ShadowJSEngine.latestServer()
        // A raw text match on the server's device JSON; it relies on the server writing that
        // object without spaces.
        await("desk phone the default") { server.call("mobilePhoneCallSvc.getDevices", null, null).contains("\"defaultCallDevice\":{\"name\":\"Desk\"") }

        main.type("4930")
        main.findViewById<View>(R.id.call_button).performClick()
        await("disclaimer") { disclaimer(main) != null }
        (disclaimer(main)!!.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The number's presence marks the call as placed; the next lines parse it to read the
        // device field.
        await("called from the desk phone") { server.call("mobilePhoneCallSvc.getPhoneCalls", null, null).contains("\"phoneNumber\":\"4930\"") }
        val call = JsonParser.parseString(server.call("mobilePhoneCallSvc.getPhoneCalls", null, null)).asJsonArray.single().asJsonObject
        assertEquals("Desk", call["device"].asString)
    }

    @Test
    fun anEmptyNumberIsNotCalledAndAsksForANumber(): Unit = with(StartedApp().also { started = it }) {
        val main = dialPad()
        main.findViewById<View>(R.id.call_button).performClick()
        await("message") { ShadowToast.getTextOfLatestToast() != null }
        // The toast's text must be exactly the res_DialNumber string.
        assertEquals(main.getString(R.string.res_DialNumber), ShadowToast.getTextOfLatestToast())
        assertNull(disclaimer(main))
        // No started activity means no call screen was opened.
        assertNull(shadowOf(main).peekNextStartedActivity())
    }
}
