package com.torrovo.ngtc.calllog

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import com.galdeto.unify.profile_page.awaitFrames
import com.galdeto.unify.profile_page.calledNumbers
import com.galdeto.unify.profile_page.disclaimerAgreed
import com.galdeto.unify.profile_page.openCallScreen
import com.galdeto.unify.profile_page.openRegisteredMainScreen
import com.galdeto.unify.profile_page.peersHangUp
import com.galdeto.unify.profile_page.shownTab
import com.galdeto.unify.profile_page.type
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.torrovo.circuit.sdk.core.js.ShadowJSEngine
import com.torrovo.ngtc.R
import com.torrovo.ngtc.main.MainActivity
import com.torrovo.ngtc.main.StartedApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The call log tab, where the main screen starts. */
@RunWith(RobolectricTestRunner::class)
class CallLogScreenTest {
    /**
     * Set by each test as it starts the app, so tearDown closes it; stays null if the test fails
     * before starting one.
     */
    private var started: StartedApp? = null

    @After
    fun tearDown() { started?.close() }

    /**
     * The main screen's call log tab when it is the one shown; the tests treat null as not shown
     * yet.
     */
    private val MainActivity.callLog get() = shownTab<CallLogFragment>()

    /** The rows once there are as many as given: the other party and what the call was. */
    private fun CallLogFragment.rows(count: Int): List<View> {
        // Waits for exactly the given number of rows; fewer or more keep the wait going.
        awaitFrames("$count entries") { binding.callLogList.childCount == count }
        return (0 until binding.callLogList.childCount).map { binding.callLogList.getChildAt(it) }
    }

    /**
     * Reads the text of the TextView with that id within the row.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The entries of the user's log at the server. */
    private fun serverLog(): List<JsonObject> =
        JsonParser.parseString(ShadowJSEngine.latestServer().call("mobilePhoneCallLogSvc.getCallHistoryItems", arrayOf("{}"), null))
            .asJsonObject.getAsJsonArray("items").map { it.asJsonObject }

    @Test
    fun theLogListsEndedCallsFiltersDeletesMarksReadAndCallsBack(): Unit = with(StartedApp().also { started = it }) {
        val main = openRegisteredMainScreen()
        disclaimerAgreed()
        awaitFrames("call log") { main.callLog?.view != null }
        val log = main.callLog!!

        // Ben calls and hangs up before the user answers: a missed call, read once the log shows it.
        ShadowJSEngine.latestServer().ringFrom("u-ben")
        // The peer ends the ringing call unanswered, which makes it a missed call.
        peersHangUp()
        val missed = log.rows(1).single()
        assertEquals("Ben Cole", missed.text(R.id.fullName))
        assertEquals("Missed call", missed.text(R.id.callType))
        // Every server entry must have includeInUnreadCount false, so showing the missed call
        // marked it read at the server.
        awaitFrames("read") { serverLog().none { it["includeInUnreadCount"].asBoolean } }

        // A tap calls Ben back; the ended call comes into the log.
        while (shadowOf(main).nextStartedActivity != null) Unit
        missed.performClick()
        openCallScreen(main)
        awaitFrames("called back") { calledNumbers() == listOf("+4930100200") }
        peersHangUp()
        // Newest first: the outgoing call back lies above the earlier missed call.
        assertEquals(listOf("Outgoing call", "Missed call"), log.rows(2).map { it.text(R.id.callType) })

        // Filtered to the missed calls, then Ben's missed call deleted.
        main.binding.toolbar.menu.performIdentifierAction(R.id.action_filter_missed, 0)
        // The missed filter leaves only Ben's missed call out of the two entries.
        assertEquals("Missed call", log.rows(1).single().text(R.id.callType))
        // Cara gives up too while the filter is shown: her missed call comes in first.
        ShadowJSEngine.latestServer().ringFrom("u-cara")
        peersHangUp()
        // Cara's missed call is newer, so it tops the filtered list above Ben's.
        val onlyMissed = log.rows(2)
        assertEquals(listOf("Cara Diaz", "Ben Cole"), onlyMissed.map { it.text(R.id.fullName) })
        assertEquals(listOf("Missed call", "Missed call"), onlyMissed.map { it.text(R.id.callType) })
        // The long click on the second row, Ben's, asks for a confirmation before deleting.
        onlyMissed[1].performLongClick()
        awaitFrames("asked") { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The server keeps Cara's missed call and the outgoing call back, newest first, while
        // Ben's missed entry is gone.
        awaitFrames("deleted at the server") { serverLog().map { it["callLogType"].asString } == listOf("MISSED", "OUTGOING") }
    }

    @Test
    fun callsEndedOneAfterTheOtherAreEachListedNewestFirst(): Unit = with(StartedApp().also { started = it }) {
        val main = openRegisteredMainScreen()
        disclaimerAgreed()
        // Each round dials one number from the dial pad, ends the call, and checks the log grows
        // by one row at the top.
        listOf("4930", "4931", "4932").forEachIndexed { i, number ->
            main.binding.bottomNavigation.selectedItemId = R.id.navDialPad
            awaitFrames("dial pad") { main.findViewById<View>(R.id.call_button)?.isEnabled == true }
            main.type(number)
            awaitFrames("typed $number") { main.findViewById<TextView>(R.id.dialpadDigits).text.toString() == number }
            // Clears the queue of started activities, as in the other test, before the call button
            // starts the call screen.
            while (shadowOf(main).nextStartedActivity != null) Unit
            main.findViewById<View>(R.id.call_button).performClick()
            openCallScreen(main)
            awaitFrames("calling $number") { calledNumbers() == listOf(number) }
            main.binding.bottomNavigation.selectedItemId = R.id.navCallLog
            awaitFrames("call log") { main.callLog?.view != null }
            peersHangUp()
            // Round i expects the last i + 1 numbers of the reversed list; for i = 1 that is 4931
            // then 4930, newest first.
            assertEquals(listOf("4932", "4931", "4930").takeLast(i + 1), main.callLog!!.rows(i + 1).map { it.text(R.id.fullName) })
        }
    }

    @Test
    fun anEmptyLogSaysSo(): Unit = with(StartedApp().also { started = it }) {
        val main = openRegisteredMainScreen()
        awaitFrames("call log") { main.callLog?.view != null }
        // A fresh app's log has no entries, so the empty-log text is shown.
        awaitFrames("empty") { main.callLog!!.binding.emptyCallLog.visibility == View.VISIBLE }
        assertEquals("No calls yet", main.callLog!!.binding.emptyCallLog.text.toString())
    }
}
