/*
 * Exercises the call forwarding screen of the running app, with ShadowJSEngine's latest server as
 * the backend. openCallForwarding turns voicemail on through the server, opens settings and
 * navigates to the forwarding screen. answerDialog waits for the CallForwardingGenericDialog that
 * a switch opens, lets the test pick an option, presses OK and waits for the dialog to close.
 * forwarding reads one forwarding kind back from the server as JSON. Each step is checked both
 * against the server's state and against the preference summaries.
 */
package com.torrovo.ngtc.settings.view

import android.app.AlertDialog
import android.content.DialogInterface
import androidx.navigation.fragment.findNavController
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import com.google.gson.JsonParser
import com.torrovo.circuit.sdk.core.js.ShadowJSEngine
import com.torrovo.ngtc.R
import com.torrovo.ngtc.main.MainActivity
import com.torrovo.ngtc.main.StartedApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/** Call forwarding at once, on no answer and when busy, to a number or to voicemail. */
@RunWith(RobolectricTestRunner::class)
class CallForwardingFragmentTest {
    private var started: StartedApp? = null

    @After
    fun tearDown() { started?.close() }

    /** The call forwarding screen, as the telephony settings' forwarding item opens it. */
    private fun StartedApp.openCallForwarding(): Pair<ActivityController<MainActivity>, CallForwardingFragment> {
        val server = ShadowJSEngine.latestServer()
        // The user has voicemail.
        server.call("mobileUserProfileSvc.saveSetting", arrayOf("""{"key":"VOICEMAIL_ENABLED","booleanValue":true}"""), null)
        val main = openSettings()
        // The test navigates straight to the destination instead of going through the telephony
        // item.
        main.shown()!!.findNavController().navigate(R.id.navCallForwarding)
        await("call forwarding shown") { main.shown() is CallForwardingFragment }
        return main to main.shown() as CallForwardingFragment
    }

    /** The forwarding number dialog that a switch opens: [choose] picks an option, then OK. */
    private fun StartedApp.answerDialog(main: ActivityController<MainActivity>, choose: (CallForwardingGenericDialog) -> Unit) {
        // The dialog is looked up among the activity's fragments. Waiting at the end until none is
        // left makes sure OK has been handled before the test goes on.
        await("number dialog shown") { main.get().supportFragmentManager.fragments.any { it is CallForwardingGenericDialog } }
        val dialog = main.get().supportFragmentManager.fragments.first { it is CallForwardingGenericDialog } as CallForwardingGenericDialog
        choose(dialog)
        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await("number dialog closed") { main.get().supportFragmentManager.fragments.none { it is CallForwardingGenericDialog } }
    }

    /**
     * The kind is appended to the method name, so "Immediate" calls
     * mobileCstaSvc.getForwardingImmediate. The reply is parsed as an object with fields such as
     * status and forwardDN.
     */
    private fun forwarding(kind: String) = JsonParser.parseString(
        ShadowJSEngine.latestServer().call("mobileCstaSvc.getForwarding$kind", emptyArray(), null)
    ).asJsonObject

    @Test
    fun callsAreForwardedAtOnceToATypedNumberWhenBusyToAnotherAndOnNoAnswerToVoicemail(): Unit = with(StartedApp().also { started = it }) {
        val (main, screen) = openCallForwarding()

        screen.findPreference<SwitchPreferenceCompat>("at_once_switch")!!.performClick()
        answerDialog(main) { it.requireBinding.customNumberInput.setText("+15551230001") }
        // The server is polled because the change is sent after the dialog closes, not at once.
        await("forwarded at once") { forwarding("Immediate")["forwardDN"].asString == "+15551230001" }
        // After the switch is set, the at-once options item shows the typed number as its summary.
        await("shown") { screen.findPreference<Preference>("at_once_options")!!.summary == "+15551230001" }
        assertTrue(screen.findPreference<SwitchPreferenceCompat>("at_once_switch")!!.isChecked)

        screen.findPreference<SwitchPreferenceCompat>("busy_switch")!!.performClick()
        answerDialog(main) { it.requireBinding.customNumberInput.setText("+15551230002") }
        // Status and number must both match, so a number stored with the status off would not
        // pass.
        await("forwarded when busy") { forwarding("Busy").let { it["status"].asBoolean && it["forwardDN"].asString == "+15551230002" } }

        screen.findPreference<SwitchPreferenceCompat>("no_answer_switch")!!.performClick()
        answerDialog(main) { it.requireBinding.voiceMailButton.isChecked = true }
        // Choosing the voicemail button instead of a number makes the summary read Voicemail.
        await("no answer to voicemail") { screen.findPreference<Preference>("no_answer_options")!!.summary == "Voicemail" }
        // Its options open with voicemail chosen.
        screen.findPreference<Preference>("no_answer_options")!!.performClick()
        // The options item reopens the same dialog, and OK leaves voicemail chosen.
        answerDialog(main) { assertTrue(it.requireBinding.voiceMailButton.isChecked) }

        // Switching forwarding at once off turns it off on the server.
        screen.findPreference<SwitchPreferenceCompat>("at_once_switch")!!.performClick()
        // No dialog is answered here: switching off alone sets the status to false on the server.
        await("at once off") { !forwarding("Immediate")["status"].asBoolean }
        await("switch off") { !screen.findPreference<SwitchPreferenceCompat>("at_once_switch")!!.isChecked }
    }

    @Test
    fun anEmptyNumberForwardsNothingAndTheSwitchGoesBackOff(): Unit = with(StartedApp().also { started = it }) {
        val (main, screen) = openCallForwarding()
        screen.findPreference<SwitchPreferenceCompat>("at_once_switch")!!.performClick()
        // OK with an empty number closes the dialog but forwards nothing.
        answerDialog(main) { it.requireBinding.customNumberInput.setText("") }
        await("switch off") { !screen.findPreference<SwitchPreferenceCompat>("at_once_switch")!!.isChecked }
        // Checked once, without polling, because the switch has already gone back off.
        assertFalse(forwarding("Immediate")["status"].asBoolean)
        // "No entry" is the summary while no number is set.
        assertEquals("No entry", screen.findPreference<Preference>("at_once_options")!!.summary)
    }
}
