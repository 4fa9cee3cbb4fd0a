/*
 * Opens the hunt group screen of the running app as an agent on an OSV system, and checks that
 * joining groups and switching availability reach ShadowJSEngine's server. openHuntGroups sets the
 * user's agent and OSV flags, waits for registration and for the drawer's agent badge to be
 * usable, then clicks it and waits for three groups. groupSwitch lays the list out before looking
 * up a row, because RecyclerView creates no view holders before layout. On the server, a group is
 * named by the number passed to agentAvailableIn.
 */
package com.torrovo.ngtc.settings.view

import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torrovo.circuit.sdk.core.js.ShadowJSEngine
import com.torrovo.ngtc.R
import com.torrovo.ngtc.main.StartedApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The agent's hunt groups, opened from the drawer's agent badge by an OSV agent. */
@RunWith(RobolectricTestRunner::class)
class HuntGroupFragmentTest {
    private var started: StartedApp? = null

    @After
    fun tearDown() { started?.close() }

    /** The screen once the agent's groups are listed, each row laid out. */
    private fun StartedApp.openHuntGroups(): View {
        val server = ShadowJSEngine.latestServer()
        // Both flags are set before the main screen opens.
        server.setLocalUserFlag("isAgent", true)
        server.setLocalUserFlag("isOSV", true)
        val main = openMainScreen()
        await("registered") { registered }
        val drawer = main.get().findViewById<View>(R.id.drawer_menu_fragment_container)
        val badge = drawer.findViewById<View>(R.id.agentStatusLayout).findViewById<View>(R.id.status)
        // The badge must be visible, enabled and have a click listener; clicking it earlier could
        // do nothing.
        await("the agent badge") { drawer.findViewById<View>(R.id.agentLayout).visibility == View.VISIBLE && badge.isEnabled && badge.hasOnClickListeners() }
        badge.performClick()
        await("hunt groups shown") { main.shown() is HuntGroupFragment }
        val view = main.shown()!!.requireView()
        // Exactly three groups are expected, and groupSwitch positions 0 to 2 rely on this.
        await("the groups") { view.groups().adapter?.itemCount == 3 }
        return view
    }

    private fun View.groups() = findViewById<RecyclerView>(R.id.hunt_groups_recyclerView)

    private fun View.groupSwitch(position: Int): Switch {
        val list = groups()
        // A measure spec of 0 means UNSPECIFIED with size 0. Laying the list out at 1080 by 2000
        // gives the rows room, so findViewHolderForAdapterPosition can return them.
        list.measure(0, 0); list.layout(0, 0, 1080, 2000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.huntGroupSwitch)
    }

    @Test
    fun anAgentJoinsOneHuntGroup(): Unit = with(StartedApp().also { started = it }) {
        val view = openHuntGroups()
        val general = view.findViewById<Switch>(R.id.hunt_group_general)
        // The general availability switch starts off.
        assertFalse(general.isChecked)
        val support = view.groupSwitch(1)
        assertEquals("Support", support.text)

        support.performClick()
        val server = ShadowJSEngine.latestServer()
        await("in Support on the server") { server.agentAvailableIn("+4930100600") }
        // Joining one group leaves the agent out of the group at position 0.
        assertFalse(server.agentAvailableIn("+4930100500"))
        // Joining a group also turns the general switch on and shows the available status.
        await("shown available") { general.isChecked }
        assertEquals(app.getString(R.string.res_AgentStatusAvailable), view.findViewById<TextView>(R.id.agent_status_textView).text)
    }

    @Test
    fun theAvailabilitySwitchSetsTheAgentInEveryGroup(): Unit = with(StartedApp().also { started = it }) {
        val view = openHuntGroups()
        val server = ShadowJSEngine.latestServer()
        val pilots = listOf("+4930100500", "+4930100600", "+4930100700")
        view.findViewById<Switch>(R.id.hunt_group_general).performClick()
        // The overall flag and all three groups must be on at the same time.
        await("available in every group on the server") { server.agentAvailable && pilots.all { server.agentAvailableIn(it) } }
        await("every group shown on") { (0..2).all { view.groupSwitch(it).isChecked } }

        // Leaving one group affects only that group; the general switch below then clears the
        // rest.
        view.groupSwitch(0).performClick()
        await("out of Sales on the server") { !server.agentAvailableIn("+4930100500") }
        view.findViewById<Switch>(R.id.hunt_group_general).performClick()
        // Turning the general switch off clears the overall flag and all three groups.
        await("unavailable everywhere on the server") { !server.agentAvailable && pilots.none { server.agentAvailableIn(it) } }
    }
}
