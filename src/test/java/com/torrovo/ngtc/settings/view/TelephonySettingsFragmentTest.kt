/*
 * Exercises the telephony settings of an OSV user and of a standard user against the server from
 * ShadowJSEngine.latestServer(). openTelephonySettings sets the isOSV flag before settings open
 * and waits for the OSV-only busy item. answer drives each option dialog: it waits for it to show,
 * lets the test pick, asserts OK is enabled, clicks OK and waits for the fragment to leave. The
 * test then reads the server state back through get, then the summary the screen shows. Order
 * matters: voicemail must be on before busy calls can go to it, and the alternative number must be
 * set before routing and busy handling offer it.
 */
package com.torrovo.ngtc.settings.view

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.EditText
import android.widget.RadioButton
import androidx.fragment.app.DialogFragment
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
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/**
 * The telephony settings of an OSV user: forwarding, voicemail and its answer time, the
 * alternative number with the numbers used before, the routing's delay, busy handling and incoming
 * call routing, each set on the server.
 */
@RunWith(RobolectricTestRunner::class)
class TelephonySettingsFragmentTest {
    /**
     * Set inside the test body through also, so tearDown closes the app even when an assertion
     * fails.
     */
    private var started: StartedApp? = null

    @After
    fun tearDown() { started?.close() }

    /**
     * Read on every use rather than stored, so it is not fixed when the test class is built,
     * before any app has started.
     */
    private val server get() = ShadowJSEngine.latestServer()

    /** Settings -> telephony, as an OSV user (or, with [osv] false, a standard user) opens it. */
    private fun StartedApp.openTelephonySettings(osv: Boolean = true): Pair<ActivityController<MainActivity>, TelephonySettingsFragment> {
        // Set before settings open, so the screen is built for an OSV user; with osv false the
        // flag is left as the server has it.
        if (osv) server.setLocalUserFlag("isOSV", true)
        val main = openSettings()
        (main.shown() as SettingsFragment).findPreference<Preference>("telephony")!!.performClick()
        await("telephony settings shown") { main.shown() is TelephonySettingsFragment }
        val screen = main.shown() as TelephonySettingsFragment
        // The OSV items can appear after the screen does; waiting for busy_options keeps the tests
        // from looking up items not yet added. A standard user skips this, since that item never
        // appears for them.
        if (osv) await("the OSV items") { screen.findPreference<Preference>("busy_options") != null }
        return main to screen
    }

    /** The option dialog of type [T] that the screen opened: [choose] picks an option, then OK. */
    private inline fun <reified T : DialogFragment> StartedApp.answer(
        main: ActivityController<MainActivity>, crossinline choose: (T, AlertDialog) -> Unit
    ) {
        // Waits until a fragment of type T with a showing dialog exists; reified T lets both the
        // check and the wait's label use the class.
        await("${T::class.simpleName} shown") { main.get().supportFragmentManager.fragments.any { it is T && it.dialog?.isShowing == true } }
        // If more than one fragment of type T is present, the earliest in the fragment list is
        // taken.
        val fragment = main.get().supportFragmentManager.fragments.first { it is T } as T
        val dialog = fragment.dialog as AlertDialog
        choose(fragment, dialog)
        // Asserted after the choice so that a choice the dialog did not accept fails here, instead
        // of an OK click that does nothing.
        assertTrue("OK enabled", dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Once the fragment is gone the dialog has handled OK, so server reads that follow see its
        // effect or wait for it.
        await("${T::class.simpleName} closed") { main.get().supportFragmentManager.fragments.none { it is T } }
    }

    /**
     * Calls the named server function with no arguments and parses the returned string as JSON;
     * callers read it as a boolean, int, string or object.
     */
    private fun get(function: String) = JsonParser.parseString(server.call(function, emptyArray(), null))

    /**
     * Both helpers throw if the key is absent, so they are only for items the current user's
     * screen holds.
     */
    private fun TelephonySettingsFragment.item(key: String) = findPreference<Preference>(key)!!
    private fun TelephonySettingsFragment.switch(key: String) = findPreference<SwitchPreferenceCompat>(key)!!

    @Test
    fun voicemailAnswersAfterItsTimeAndTakesBusyCallsCallsAreForwardedAndTheScreenLeavesWithTelephony(): Unit =
        with(StartedApp().also { started = it }) {
            val (main, screen) = openTelephonySettings()

            // Turning voicemail on makes the server report it enabled, and only then is its
            // answer-time item offered.
            screen.switch("voice_mail").performClick()
            await("voicemail on") { get("mobileVoicemailSvc.isVoicemailEnabled").asBoolean }
            await("its answer time offered") { screen.item("voice_mail_value").isEnabled }
            screen.item("voice_mail_value").performClick()
            // radioButtons[3] is the fourth timeout option; the server then reports 20 and the
            // summary reads "20 seconds".
            answer<TimerSecondsOptionsDialog>(main) { dialog, _ -> dialog.radioButtons[3].isChecked = true }
            await("answer time set") { get("mobileVoicemailSvc.getVoicemailTimeout").asInt == 20 }
            await("answer time shown") { screen.item("voice_mail_value").summary == "20 seconds" }
            // Busy calls can go to voicemail now that it is on.
            await("busy handling offered") { screen.item("busy_options").isEnabled }
            screen.item("busy_options").performClick()
            // The busy dialog enables its voicemail option only once it is offered, so the wait
            // runs inside choose, before OK is pressed.
            answer<BusyHandlingOptionsDialog>(main) { _, dialog ->
                await("busy calls to voicemail offered") { dialog.findViewById<RadioButton>(R.id.voicemail).isEnabled }
                dialog.findViewById<RadioButton>(R.id.voicemail).isChecked = true
            }
            // The voicemail choice is stored on the server as "SendToVM".
            await("busy calls to voicemail") { get("mobileTelephonySettingsSvc.getSelectedBusyHandlingOption").asString == "SendToVM" }

            // Turning forwarding on opens its option dialog; the number reaches the server only
            // after OK with the custom number typed.
            screen.switch("forwarding_switch").performClick()
            answer<CallForwardingOptionsDialog>(main) { _, dialog ->
                dialog.findViewById<RadioButton>(R.id.custom_number).isChecked = true
                dialog.findViewById<EditText>(R.id.custom_number_field).setText("+15551230001")
            }
            // getForwardingImmediate returns an object whose forwardDN must carry the number just
            // typed.
            await("forwarded") { get("mobileCstaSvc.getForwardingImmediate").asJsonObject["forwardDN"].asString == "+15551230001" }
            await("shown") { screen.item("forwarding_options").summary == "+15551230001" && screen.switch("forwarding_switch").isChecked }

            // Once telephony is reported unavailable, the screen closes and the settings show
            // again.
            server.telephonyAvailable(false)
            await("back to the settings") { main.shown() is SettingsFragment }
        }

    @Test
    fun theAlternativeNumberItsDelayBusyHandlingAndRoutingAreSet(): Unit = with(StartedApp().also { started = it }) {
        val (main, screen) = openTelephonySettings()

        // Turning the alternative number on opens its dialog, where a new number is typed.
        screen.switch("alternative_number_switch").performClick()
        answer<AlternativeNumberOptionsDialog>(main) { _, dialog ->
            dialog.findViewById<EditText>(R.id.custom_number_field_alternative).setText("+15551230003")
        }
        await("alternative number set") { get("mobileTelephonySettingsSvc.getReroutingPhoneNumber").asString == "+15551230003" }
        screen.item("alternative_options").performClick()
        answer<AlternativeNumberOptionsDialog>(main) { _, dialog ->
            // A digit typed in front of the "+" is dropped again.
            dialog.findViewById<EditText>(R.id.custom_number_field_alternative).setText("5+15551230004")
        }
        await("another one set") { get("mobileTelephonySettingsSvc.getReroutingPhoneNumber").asString == "+15551230004" }
        // The first number is offered among those used before.
        screen.item("alternative_options").performClick()
        // Here choose uses the fragment's radioButtons, not the AlertDialog, to pick the earlier
        // number by its text; first throws if it is not listed.
        answer<AlternativeNumberOptionsDialog>(main) { dialog, _ ->
            dialog.radioButtons.first { it.text == "+15551230003" }.isChecked = true
        }
        await("the earlier number again") { get("mobileTelephonySettingsSvc.getReroutingPhoneNumber").asString == "+15551230003" }
        await("shown") { screen.item("alternative_options").summary == "+15551230003" }

        // The delay item is awaited by visibility, not by enablement.
        await("the routing's delay offered") { screen.item("default_routing_value").isVisible }
        screen.item("default_routing_value").performClick()
        // radioButtons[2] is the third timer option; the check only looks for "15" anywhere in the
        // JSON text of the routing timers.
        answer<TimerSecondsOptionsDialog>(main) { dialog, _ -> dialog.radioButtons[2].isChecked = true }
        await("delay set") { get("mobileTelephonySettingsSvc.getRoutingTimers").toString().contains("15") }

        await("busy handling offered") { screen.item("busy_options").isEnabled }
        screen.item("busy_options").performClick()
        answer<BusyHandlingOptionsDialog>(main) { _, dialog ->
            // The dialog follows the options as they change: the alternative number is offered once the server has it.
            await("busy calls to the alternative number offered") { dialog.findViewById<RadioButton>(R.id.alternative_number).isEnabled }
            // The alternative-number option is awaited, but busy signal is chosen; the server
            // stores "BusySignal" and the summary reads "Busy signal".
            dialog.findViewById<RadioButton>(R.id.busy_signal).isChecked = true
        }
        await("busy signal set") { get("mobileTelephonySettingsSvc.getSelectedBusyHandlingOption").asString == "BusySignal" }
        await("busy signal shown") { screen.item("busy_options").summary == "Busy signal" }

        screen.item("default_routing").performClick()
        // The routing dialog is likewise waited on until it offers the alternative number, then
        // set to the desk phone, stored as "DeskPhone".
        answer<CallRoutingOptionsDialog>(main) { _, dialog ->
            await("routing to the alternative number offered") { dialog.findViewById<RadioButton>(R.id.alternative_number).isEnabled }
            dialog.findViewById<RadioButton>(R.id.desk_phone).isChecked = true
        }
        await("routed to the desk phone") { get("mobileTelephonySettingsSvc.getSelectedRoutingOption").asString == "DeskPhone" }
        await("shown") { screen.item("default_routing").summary == "Desk phone" }
    }

    @Test
    fun aStandardUserForwardsCallsWithoutVoicemailOrBusyHandlingItems(): Unit = with(StartedApp().also { started = it }) {
        // osv = false skips the flag and the wait for OSV items; the voicemail and busy items are
        // then absent, not just disabled.
        val (main, screen) = openTelephonySettings(osv = false)
        assertNull(screen.findPreference<Preference>("voice_mail"))
        assertNull(screen.findPreference<Preference>("busy_options"))
        screen.switch("forwarding_switch").performClick()
        answer<CallForwardingOptionsDialog>(main) { _, dialog ->
            dialog.findViewById<RadioButton>(R.id.custom_number).isChecked = true
            dialog.findViewById<EditText>(R.id.custom_number_field).setText("+15551230005")
        }
        await("forwarded") { get("mobileCstaSvc.getForwardingImmediate").asJsonObject["forwardDN"].asString == "+15551230005" }
        await("shown") { screen.item("forwarding_options").summary == "+15551230005" }
    }

    @Test
    fun anEmptyForwardingNumberForwardsNothingAndShowsNoEntry(): Unit = with(StartedApp().also { started = it }) {
        val (main, screen) = openTelephonySettings()
        screen.switch("forwarding_switch").performClick()
        answer<CallForwardingOptionsDialog>(main) { _, dialog ->
            dialog.findViewById<RadioButton>(R.id.custom_number).isChecked = true
        }
        // An empty number turns forwarding back off, the summary reads "No entry", and the
        // server's immediate forwarding status is false.
        await("switch back off") { !screen.switch("forwarding_switch").isChecked }
        assertEquals("No entry", screen.item("forwarding_options").summary)
        assertFalse(get("mobileCstaSvc.getForwardingImmediate").asJsonObject["status"].asBoolean)
    }
}
