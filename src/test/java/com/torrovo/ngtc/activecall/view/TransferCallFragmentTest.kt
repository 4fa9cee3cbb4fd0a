/*
 * Tests the transfer screen, which is reached by dialling a call and choosing transfer from the
 * active call's menu. The first test shows that the transfer button does nothing until a search
 * result is chosen. It then checks that choosing a result moves the call to that contact's number
 * at the server and brings the main screen back. The second test checks the message shown when a
 * search finds nobody.
 */
package com.torrovo.ngtc.activecall.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.torrovo.ngtc.R
import com.torrovo.ngtc.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Transferring the call, and a transfer without a target. */
@RunWith(RobolectricTestRunner::class)
class TransferCallFragmentTest {
    private val screens = CallScreens()

    @After
    fun tearDown() = screens.close()

    /** Dials, and opens the transfer screen from the active call's menu once the call is active. */
    private fun CallScreens.openTransfer(): ActivityController<CallActivity> {
        val call = dial("+4930100200")
        // The wait needs exactly one server call and that call active, so the menu is only opened
        // on a live call.
        await("active") { call.shown is ActiveCallFragment && serverCalls().values.singleOrNull()?.let { serverState(it["callId"].asString) } == "Active" }
        call.shown!!.tapInCallMenu(R.id.transfer, "transfer offered")
        await("transfer screen") { call.shown is TransferCallFragment && call.shown!!.view != null }
        // The call screen is returned so callers can read its shown fragment and activity.
        return call
    }

    @Test
    fun aUserFoundInTheSearchTakesTheCall(): Unit = with(screens.start()) {
        val call = openTransfer()
        val callId = serverCalls().keys.single()
        val transfer = call.shown!!

        // Without a chosen target a tap on the transfer button does nothing: no message, the
        // screen stays, the call isn't transferred.
        transfer.tap(R.id.fabTransfer)
        // The same fragment instance must still be shown, and no visible text in the whole window
        // may be the transferring message.
        assertTrue(call.shown === transfer && app.getString(R.string.res_Transferring) !in texts(call.get().window.decorView))
        assertEquals("Active", serverState(callId))
        // The server records every transfer request, so an empty record means no request was sent.
        assertTrue(server.transfers.isEmpty())

        // Typing into the field runs the search; exactly one row is expected for this name.
        transfer.requireView().findViewById<EditText>(R.id.searchField).setText("Cara")
        val results = transfer.requireView().findViewById<RecyclerView>(R.id.searchList)
        await("found") { results.childCount == 1 }
        // Clicking the row's touch area chooses that contact, and the transfer button is enabled
        // once a target is chosen.
        results.getChildAt(0).findViewById<View>(R.id.itemTouchArea).performClick()
        await("chosen") { transfer.requireView().findViewById<View>(R.id.fabTransfer).isEnabled }
        transfer.tap(R.id.fabTransfer)
        // Each recorded transfer pairs a call id with its target number; after the transfer the
        // call is gone from the server.
        await("transferred") { server.transfers.toList() == listOf(callId to "+4930100300") && serverCalls().isEmpty() }
        // The main screen comes back.
        await("main screen") { shadowOf(app).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name }
    }

    @Test
    fun aSearchThatFindsNobodySaysSo(): Unit = with(screens.start()) {
        val transfer = openTransfer().shown!!
        transfer.requireView().findViewById<EditText>(R.id.searchField).setText("Zora")
        // The wait lasts until the no-match message is actually visible, not just present in the
        // layout.
        await("no match") { transfer.requireView().findViewById<View>(R.id.noMatchesMessage).isShown }
        assertEquals(app.getString(R.string.res_NoMatchedRecords), transfer.text(R.id.noMatchesMessage))
    }

    /**
     * Walks the view tree depth first: a ViewGroup contributes only its children's texts, and a
     * leaf contributes its text only if it is a shown TextView (EditTexts included).
     */
    private fun texts(view: View): List<String> = if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.takeIf { it.isShown }?.text?.toString())
}
