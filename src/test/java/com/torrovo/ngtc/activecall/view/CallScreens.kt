/*
 * Wraps a started app for call tests. start grants permissions, opens the main screen and waits
 * for registration. dial, ring and openScreen open call activities and record them, so await can
 * lay them out before each check. serverCalls reads the server's state back through its phone-call
 * service, and tap, text and tapInCallMenu act on fragments. Tests call start before anything else
 * and close afterward.
 */
package com.torrovo.ngtc.activecall.view

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.telecom.TelecomManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.content.Intent
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.torrovo.circuit.sdk.core.js.ShadowJSEngine
import com.torrovo.ngtc.R
import com.torrovo.ngtc.dialpad.ui.DialPadTabFragment
import com.torrovo.ngtc.main.MainActivity
import com.torrovo.ngtc.main.StartedApp
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.StandInServer

/** The call screens as a user reaches them: the app from its start, registered on the stand-in server. */
class CallScreens(val started: StartedApp = StartedApp()) : AutoCloseable {
    val app get() = started.app
    /**
     * Set by start; dialling before it throws.
     */
    lateinit var main: ActivityController<MainActivity>

    /**
     * Read on every access, so it always names the latest server the JS engine created.
     */
    val server: StandInServer get() = ShadowJSEngine.latestServer()

    /**
     * apply returns this, which lets tests write with(screens.start()).
     */
    fun start() = apply {
        // Granted before: the call's audio, phone and Bluetooth, the location the dial pad asks for and the contacts of the search.
        shadowOf(app).grantPermissions(
            Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_CONTACTS,
        )
        main = started.openMainScreen()
        started.await("registered") { started.registered }
    }

    /**
     * Every call screen opened is kept here so await can lay each one out.
     */
    private val callScreens = mutableListOf<ActivityController<CallActivity>>()

    /** Waits with the call screens laid out as a frame does (lists lay out their rows then). */
    fun await(what: String, condition: () -> Boolean) = started.await(what) {
        for (screen in callScreens) {
            val root = screen.get().window.decorView
            // Screens not yet given a size are left alone.
            if (root.width > 0) {
                // Marks every view in the tree, not just the root, so the measure pass below
                // reaches them all.
                fun force(view: View) { view.forceLayout(); if (view is ViewGroup) for (i in 0 until view.childCount) force(view.getChildAt(i)) }
                force(root)
                // The root is measured exactly at its current size and then laid out again.
                root.measure(View.MeasureSpec.makeMeasureSpec(root.width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(root.height, View.MeasureSpec.EXACTLY))
                root.layout(0, 0, root.width, root.height)
            }
        }
        // The condition runs after the layout, so it sees what the fresh layout produced.
        condition()
    }

    private fun open(intent: Intent) = Robolectric.buildActivity(CallActivity::class.java, intent).setup().also { callScreens += it }

    /** Types the number on the dial pad, taps call and accepts the emergency disclaimer: the call screen opens. */
    fun dial(digits: String): ActivityController<CallActivity> {
        val activity = main.get()
        activity.findViewById<View>(R.id.navDialPad).performClick()
        await("dial pad") { activity.findViewById<View>(R.id.dialpad_key_1) != null }
        // Each character picks its key by digit - '0', so '7' gives dialpad_key_7; a character
        // other than a digit or '+' falls outside keyIds and throws.
        for (digit in digits) {
            // '+' is a long press on 0.
            if (digit == '+') activity.findViewById<View>(R.id.dialpad_key_0).performLongClick()
            else activity.findViewById<View>(keyIds[digit - '0']).performClick()
            // Each key press runs through the main looper before the next one.
            shadowOf(Looper.getMainLooper()).idle()
        }
        activity.findViewById<View>(R.id.call_button).performClick()
        // The dial pad is the one DialPadTabFragment among the nav host's children.
        val dialPad = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.filterIsInstance<DialPadTabFragment>().single()
        await("disclaimer") { dialPad.childFragmentManager.findFragmentByTag("EmergencyCallDisclaimerDialog") != null }
        // The disclaimer is found by its tag, and its positive button accepts it.
        val disclaimer = dialPad.childFragmentManager.findFragmentByTag("EmergencyCallDisclaimerDialog") as DialogFragment
        (disclaimer.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // peek leaves the intent queued, so the line below can still take it.
        await("call screen started") { shadowOf(activity).peekNextStartedActivity() != null }
        return open(shadowOf(activity).nextStartedActivity)
    }

    /**
     * Another user calls: the app hands the call to Android's Telecom, which (as Telecom does)
     * creates the connection through the app's connection service and has it show its call
     * screen.
     */
    fun ring(fromUserId: String): Pair<String, ActivityController<CallActivity>> {
        val telecom = shadowOf(app.getSystemService(TelecomManager::class.java))
        // The count before ringing tells the new incoming call apart from earlier ones.
        val before = telecom.allIncomingCalls.size
        val callId = server.ringFrom(fromUserId)
        await("handed to Telecom") { telecom.allIncomingCalls.size > before }
        // The connection returned for the allowed call is asked to show its incoming-call UI,
        // which starts the activity read next.
        val connection = telecom.allowIncomingCall(telecom.allIncomingCalls.last())
        connection!!.onShowIncomingCallUi()
        val intent = shadowOf(app).nextStartedActivity
        // The server's id for the ringing call comes back with its screen.
        return callId to open(intent)
    }

    /** Opens the call screen of the intent (by default the one the app started last), as Android does. */
    fun openScreen(intent: Intent = shadowOf(app).nextStartedActivity): ActivityController<CallActivity> = open(intent)

    /** On the active call screen, the new-call control calls the contact that the search for the query finds. */
    fun callAlso(call: ActivityController<CallActivity>, query: String) {
        await("new call enabled") { call.shown!!.requireView().findViewById<View>(R.id.controlNewCall).isEnabled }
        call.shown!!.tap(R.id.controlNewCall)
        await("new call screen") { call.shown is NewCallFragment && call.shown!!.view != null }
        val newCall = call.shown!!
        newCall.requireView().findViewById<EditText>(R.id.searchFieldNewCall).setText(query)
        val results = newCall.requireView().findViewById<RecyclerView>(R.id.searchList)
        // Exactly one search result must show before its row is tapped.
        await("found") { results.childCount == 1 }
        results.getChildAt(0).findViewById<View>(R.id.itemTouchArea).performClick()
        // The test waits for the call button to enable after the row is picked.
        await("checked") { newCall.requireView().findViewById<View>(R.id.fabNewCall).isEnabled }
        newCall.tap(R.id.fabNewCall)
    }

    /** The calls the server holds, by id. */
    fun serverCalls(): Map<String, JsonObject> =
        JsonParser.parseString(server.call("mobilePhoneCallSvc.getPhoneCalls", null, null)).asJsonArray
            .associate { it.asJsonObject["callId"].asString to it.asJsonObject }

    /**
     * Each call fetches the whole call list again; null when the call is gone or has no state.
     */
    fun serverState(callId: String) = serverCalls()[callId]?.getAsJsonObject("state")?.get("name")?.asString

    /** Taps a view of the fragment and lets the main looper run. */
    fun Fragment.tap(id: Int) {
        requireView().findViewById<View>(id).performClick()
        // Idling lets the click's posted work finish before the caller's next step.
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun Fragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    /** Opens the call screen's menu (More) and taps its item once the menu offers it. */
    fun Fragment.tapInCallMenu(item: Int, offered: String) {
        await("menu offered") { requireView().findViewById<View>(R.id.controlMore).isEnabled }
        tap(R.id.controlMore)
        // The menu must already be attached under its tag once the tap has idled; the cast fails
        // otherwise.
        val menu = childFragmentManager.findFragmentByTag("CallBottomDialogFragment") as CallBottomDialogFragment
        await(offered) { menu.view != null && menu.requireView().findViewById<View>(item).visibility == View.VISIBLE }
        menu.tap(item)
    }

    override fun close() = started.close()

    companion object {
        // Ordered so that the index is the digit.
        private val keyIds = listOf(
            R.id.dialpad_key_0, R.id.dialpad_key_1, R.id.dialpad_key_2, R.id.dialpad_key_3, R.id.dialpad_key_4,
            R.id.dialpad_key_5, R.id.dialpad_key_6, R.id.dialpad_key_7, R.id.dialpad_key_8, R.id.dialpad_key_9,
        )
    }
}

/** The fragment the call screen shows in its container. */
val ActivityController<CallActivity>.shown: Fragment?
    get() = get().supportFragmentManager.findFragmentById(R.id.call_fragment_container)
