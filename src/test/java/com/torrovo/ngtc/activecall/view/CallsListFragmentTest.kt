package com.torrovo.ngtc.activecall.view

import android.view.View
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import com.galdeto.unify.profile_page.semanticsNodes
import com.galdeto.unify.profile_page.texts
import com.galdeto.unify.profile_page.textsOn
import com.torrovo.ngtc.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A second call, its swap and merge, the conference's participants and the calls list. */
@RunWith(RobolectricTestRunner::class)
class CallsListFragmentTest {
    /**
     * JUnit 4 makes a new test instance for each test method, so every test gets a fresh
     * CallScreens.
     */
    private val screens = CallScreens()

    /**
     * Runs after every test, including failed ones, so started screens and the server never carry
     * over into the next test.
     */
    @After
    fun tearDown() = screens.close()

    @Test
    fun aSecondCallIsSwappedAndMergedIntoAConferenceThatTheUserLeaves(): Unit = with(screens.start()) {
        val call = dial("+4930100200")
        // singleOrNull gives null for zero or several calls, so the wait only passes once exactly
        // one server call exists and its state reads "Active".
        await("first active") { call.shown is ActiveCallFragment && serverCalls().values.singleOrNull()?.let { serverState(it["callId"].asString) } == "Active" }
        // The first call's id is captured while it is the only key, so the two calls can be told
        // apart after the second is added.
        val first = serverCalls().keys.single()

        // The new-call control opens the search; a contact found is called.
        callAlso(call, "Cara")
        // Both states must hold in the same check; until the second call exists, singleOrNull
        // yields null and the wait keeps going.
        await("second active, first held") {
            val second = serverCalls().keys.singleOrNull { it != first }
            second != null && serverState(second) == "Active" && serverState(first) == "Holding"
        }
        // single throws if more than one call other than the first exists, so an extra call here
        // fails the test.
        val second = serverCalls().keys.single { it != first }
        // The active call screen follows the newest call, so the name shown switches to the second
        // peer.
        await("second on the screen") { call.shown is ActiveCallFragment && call.shown!!.view != null && call.shown!!.text(R.id.activeCallName) == "Cara Diaz" }

        // The indicator of the held call swaps the two.
        val indicator = call.shown!!.childFragmentManager.findFragmentById(R.id.callIndicatorContainer)!!
        // The tap below only lands once the held call's indicator shows its swap button.
        await("swap offered") { indicator.requireView().findViewById<View>(R.id.swapCall).visibility == View.VISIBLE }
        indicator.tap(R.id.swapCall)
        // A swap trades the two states: the first call becomes active and the second is put on
        // hold.
        await("swapped") { serverState(first) == "Active" && serverState(second) == "Holding" }

        // The call menu merges them into a conference.
        call.shown!!.tapInCallMenu(R.id.merge, "merge offered")
        // A merge leaves one server call whose participants array has two entries; with ?. a
        // missing array compares as null and counts as not merged yet.
        await("merged") { serverCalls().size == 1 && serverCalls().values.single().getAsJsonArray("participants")?.size() == 2 }

        // The conference's name opens its participants; leaving ends the call and its screen.
        await("the conference on the screen") {
            // A conference's name joins both peers' names with a comma, in this order; the wait
            // also needs the fragment resumed before its name is tapped.
            call.shown is ActiveCallFragment && call.shown!!.isResumed && call.shown!!.text(R.id.activeCallName) == "Ben Cole, Cara Diaz"
        }
        call.shown!!.tap(R.id.activeCallName)
        await("participants shown") { call.shown is CallParticipantsFragment && call.shown!!.view != null }
        val participants = call.shown!!
        val list = participants.requireView().findViewById<RecyclerView>(R.id.participantsList)
        // childCount counts the rows the RecyclerView has laid out, so two means both participants
        // are bound.
        await("both listed") { list.childCount == 2 }
        val names = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.participantName).text.toString() }
        // Compared as sets, so the order of the rows isn't checked.
        assertEquals(setOf("Ben Cole", "Cara Diaz"), names.toSet())
        participants.tap(R.id.leaveConferenceButton)
        // Leaving must end the call at the server, finish the call activity and clear the call
        // manager's on-call flag.
        await("left") { serverCalls().isEmpty() && call.get().isFinishing && !app.callManager.isOnCall }
    }

    @Test
    fun threeCallsAreListedWithTheirStatesAndHungUpOrRetrievedFromTheirRows(): Unit = with(screens.start()) {
        // Same start as the first test: one active call, then a second found by search while the
        // first goes on hold.
        val call = dial("+4930100200")
        await("first active") { call.shown is ActiveCallFragment && serverCalls().values.singleOrNull()?.let { serverState(it["callId"].asString) } == "Active" }
        val first = serverCalls().keys.single()
        callAlso(call, "Cara")
        await("second on the screen") { call.shown is ActiveCallFragment && call.shown!!.view != null && call.shown!!.text(R.id.activeCallName) == "Cara Diaz" }
        val second = serverCalls().keys.single { it != first }
        // A third call: the user's desk phone takes one.
        server.startRemoteCall("u-dev")
        // The call on the user's other device counts among the call manager's current calls, which
        // makes three.
        await("three calls") { app.callManager.currentCalls.size == 3 }

        // With more than two calls the indicator opens the list of them.
        val indicator = call.shown!!.childFragmentManager.findFragmentById(R.id.callIndicatorContainer)!!
        // A null view compares as not shown, so the wait keeps going until the indicator is laid
        // out and visible.
        await("indicator shown") { indicator.view?.isShown == true }
        // With three calls the indicator's tap opens the calls list instead of swapping.
        indicator.tap(R.id.callIndicatorView)
        await("calls list") { call.shown is CallsListFragment && call.shown!!.view != null }
        val list = call.shown!!.requireView()
        await("each call with its state") {
            // zipWithNext pairs each text with the one after it, and toMap keeps the last pair for
            // a repeated key. For example, ["Ben Cole", "On hold", "Cara Diaz", "Active"] gives
            // Ben Cole→On hold, On hold→Cara Diaz and Cara Diaz→Active, so each peer name maps to
            // the state shown after it.
            val states = textsOn(list).zipWithNext().toMap()
            states["Ben Cole"] == "On hold" && states["Cara Diaz"] == "Active" && states["Devi Eng"] == "Remote call"
        }

        // The active call is hung up from its row: it leaves the list, which stays.
        await("hang up offered") { rowButton(list, "Cara Diaz", "Hang up")?.enabled == true }
        rowButton(list, "Cara Diaz", "Hang up")!!.tap()
        // The hung-up call must leave both the server's map and the texts of the list.
        await("hung up") { second !in serverCalls() && "Cara Diaz" !in textsOn(list) }
        // Unlike leaving a conference, hanging up one of several calls keeps the list screen and
        // doesn't finish the activity.
        assertTrue(call.shown is CallsListFragment && !call.get().isFinishing)

        // The held call is retrieved from its row.
        await("retrieve offered") { rowButton(list, "Ben Cole", "Retrieve")?.enabled == true }
        rowButton(list, "Ben Cole", "Retrieve")!!.tap()
        // The retrieved call must be active both at the server and in its row's state text.
        await("retrieved") { serverState(first) == "Active" && textsOn(list).zipWithNext().toMap()["Ben Cole"] == "Active" }
    }

    /** The button with the label in the row of the call with the peer: the buttons that follow the peer's name and state. */
    private fun rowButton(list: View, peer: String, label: String): SemanticsNode? {
        // The order of these nodes is what the search below relies on: a row's buttons come after
        // its name.
        val nodes = semanticsNodes(list)
        // indexOfFirst gives -1 when no node carries the name, for example before the row appears
        // or after its call ends.
        val name = nodes.indexOfFirst { peer in it.texts() }
        if (name < 0) return null
        // Skips the nodes after the name up to the first clickable one, then takes the run of
        // consecutive clickable nodes as that row's buttons. For nodes [name, state, button A,
        // button B, next name], the state is skipped, A and B are kept, and the run stops at the
        // first node that isn't clickable.
        return nodes.drop(name + 1).dropWhile { !it.clickable }.takeWhile { it.clickable }.firstOrNull { label in it.texts() }
    }

    /**
     * A node counts as clickable when its config carries an OnClick action.
     */
    private val SemanticsNode.clickable get() = config.getOrNull(SemanticsActions.OnClick) != null
    /**
     * Disabled is a marker property that is only present on disabled nodes, so its absence means
     * enabled.
     */
    private val SemanticsNode.enabled get() = config.getOrNull(SemanticsProperties.Disabled) == null

    private fun SemanticsNode.tap() {
        // Calls the node's click action directly, as a tap would; the config lookup throws if the
        // node has no OnClick, and !! fails if the action has no lambda.
        config[SemanticsActions.OnClick].action!!.invoke()
    }
}
