/*
 * Dials a call over a network the server reports as lossy and opens the statistics from the
 * toolbar menu. It then checks the figures, the quality icon and the colour that marks the bad
 * measure.
 */
package com.torrovo.ngtc.activecall.view

import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.torrovo.ngtc.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The call's statistics. */
@RunWith(RobolectricTestRunner::class)
class CallStatisticsFragmentTest {
    private val screens = CallScreens()

    @After
    fun tearDown() = screens.close()

    @Test
    fun theStatisticsShowTheQualityThatTheServerReports(): Unit = with(screens.start()) {
        // The network loses many packets it sends: that measure, and so the call, is poor.
        server.network = listOf(0.12, 0.004, 8.0, 60.0)
        val call = dial("+4930100200")
        await("active") { call.shown is ActiveCallFragment && serverCalls().values.singleOrNull()?.let { serverState(it["callId"].asString) } == "Active" }
        val toolbar = call.shown!!.requireView().findViewById<Toolbar>(R.id.toolbar)
        toolbar.menu.performIdentifierAction(R.id.callStatisticsIcon, 0)
        await("statistics screen") { call.shown is CallStatisticsFragment && call.shown!!.view != null }
        val statistics = call.shown!!
        // A jitter field that is neither empty nor N/A shows that a report has arrived.
        await("reported") { statistics.text(R.id.jitterValue) != "" && statistics.text(R.id.jitterValue) != "N/A" }
        assertEquals("12 %", statistics.text(R.id.sendPacketsLostValue))
        assertEquals("60 ms", statistics.text(R.id.audioRoundTripTimeValue))
        // The call's indicator shows it poor.
        val poor = app.getDrawable(R.drawable.ic_call_quality_indicator_poor)!!
        // The drawables are compared by the resource each was created from; index 2 of the
        // compound drawables is the right-hand one.
        assertEquals(shadowOf(poor).createdFromResId, shadowOf(statistics.requireView().findViewById<TextView>(R.id.qualityLevelText).compoundDrawables[2]).createdFromResId)
        val red = app.getColor(unnamed.ColorRes.red_400)
        fun color(id: Int) = statistics.requireView().findViewById<TextView>(id).currentTextColor
        assertEquals(red, color(R.id.sendPacketsLostValue))
        // Only the poor measure turns red; received loss keeps another colour.
        assertNotEquals(red, color(R.id.receivePacketsLostValue))
    }
}
