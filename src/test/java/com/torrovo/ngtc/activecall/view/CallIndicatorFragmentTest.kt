/*
 * Places a second call from the active screen so the first is held and shown in the call
 * indicator. It then pushes that held call through the indicator's menu and checks that the server
 * moved it.
 */
package com.torrovo.ngtc.activecall.view

import android.view.View
import com.torrovo.ngtc.R
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The indicator of the other call on the call screen: its push menu. */
@RunWith(RobolectricTestRunner::class)
class CallIndicatorFragmentTest {
    private val screens = CallScreens()

    @After
    fun tearDown() = screens.close()

    @Test
    fun theHeldCallIsPushedToTheAlternativeNumberFromItsIndicatorsMenu(): Unit = with(screens.start()) {
        val call = dial("+4930100200")
        await("first active") { call.shown is ActiveCallFragment && serverCalls().values.singleOrNull()?.let { serverState(it["callId"].asString) } == "Active" }
        val first = serverCalls().keys.single()
        // callAlso searches the contacts for the query and calls the one match.
        callAlso(call, "Cara")
        await("first held") { serverCalls().size == 2 && serverState(first) == "Holding" }
        // The active screen now shows the second call; its name proves the screen changed.
        await("second on the screen") { call.shown is ActiveCallFragment && call.shown!!.view != null && call.shown!!.text(R.id.activeCallName) == "Cara Diaz" }

        // Both targets offered: the indicator's push button opens the menu of the two.
        val indicator = call.shown!!.childFragmentManager.findFragmentById(R.id.callIndicatorContainer)!!
        // The indicator is the child fragment in callIndicatorContainer of the current screen, and
        // its push button must be visible before it is tapped.
        await("push offered") { indicator.requireView().findViewById<View>(R.id.pushCall).visibility == View.VISIBLE }
        indicator.tap(R.id.pushCall)
        await("menu") { indicator.childFragmentManager.fragments.filterIsInstance<CallMenuDialogFragment>().singleOrNull()?.view != null }
        val menu = indicator.childFragmentManager.fragments.filterIsInstance<CallMenuDialogFragment>().single()
        menu.tap(R.id.alternativeNumberOption)
        // Pushing to the alternative number marks the first call remote on the device named Cell.
        await("on the alternative number") { serverCalls()[first]!!["isRemote"].asBoolean && serverCalls()[first]!!["device"].asString == "Cell" }
    }
}
