package com.torrovo.ngtc.activecall.view

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.torrovo.ngtc.R
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A second call, its swap and merge, the calls list and the conference's participants: job 15. */
@RunWith(RobolectricTestRunner::class)
class CallsListFragmentTest {
    private val screens = CallScreens()

    @After
    fun tearDown() = screens.close()

    @Test
    fun job15_aSecondCallIsSwappedAndMergedIntoAConference(): Unit = with(screens.start()) {
        val call = dial("+4930100200")
        await("first active") { call.shown is ActiveCallFragment && serverCalls().values.singleOrNull()?.let { serverState(it["callId"].asString) } == "Active" }
        val first = serverCalls().keys.single()

        // The new-call control opens the search; a contact found is called.
        await("new call enabled") { call.shown!!.requireView().findViewById<View>(R.id.controlNewCall).isEnabled }
        call.shown!!.tap(R.id.controlNewCall)
        await("new call screen") { call.shown is NewCallFragment && call.shown!!.view != null }
        val newCall = call.shown!!
        newCall.requireView().findViewById<EditText>(R.id.searchFieldNewCall).setText("Cara")
        val results = newCall.requireView().findViewById<RecyclerView>(R.id.searchList)
        await("found") { results.childCount == 1 }
        results.getChildAt(0).findViewById<View>(R.id.itemTouchArea).performClick()
        await("checked") { newCall.requireView().findViewById<View>(R.id.fabNewCall).isEnabled }
        newCall.tap(R.id.fabNewCall)
        await("second active, first held") {
            val second = serverCalls().keys.singleOrNull { it != first }
            second != null && serverState(second) == "Active" && serverState(first) == "Holding"
        }
        val second = serverCalls().keys.single { it != first }
        await("second on the screen") { call.shown is ActiveCallFragment && call.shown!!.view != null && call.shown!!.text(R.id.activeCallName) == "Cara Diaz" }

        // The indicator of the held call swaps the two.
        val indicator = call.shown!!.childFragmentManager.findFragmentById(R.id.callIndicatorContainer)!!
        await("swap offered") { indicator.requireView().findViewById<View>(R.id.swapCall).visibility == View.VISIBLE }
        indicator.tap(R.id.swapCall)
        await("swapped") { serverState(first) == "Active" && serverState(second) == "Holding" }

        // The call menu merges them into a conference.
        val screen = call.shown!!
        await("menu offered") { screen.requireView().findViewById<View>(R.id.controlMore).isEnabled }
        screen.tap(R.id.controlMore)
        val menu = screen.childFragmentManager.findFragmentByTag("CallBottomDialogFragment") as CallBottomDialogFragment
        await("merge offered") { menu.view != null && menu.requireView().findViewById<View>(R.id.merge).visibility == View.VISIBLE }
        menu.tap(R.id.merge)
        await("merged") { serverCalls().size == 1 && serverCalls().values.single().getAsJsonArray("participants")?.size() == 2 }
    }
}
