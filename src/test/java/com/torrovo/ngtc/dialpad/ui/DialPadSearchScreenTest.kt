/*
 * Drives the started app through the dial pad's directory search under Robolectric: a typed query
 * fills the result list, a result row can be called, and a query with no match shows the
 * no-matches message. Each test builds a StartedApp and stores it in started before anything else,
 * so tearDown closes it even when an assertion fails. Opening the search, typing, calling and
 * waiting for frames all go through helpers imported from the profile_page package.
 */
package com.torrovo.ngtc.dialpad.ui

import android.view.View
import android.widget.TextView
import com.galdeto.unify.profile_page.awaitFrames
import com.galdeto.unify.profile_page.callSearchResult
import com.galdeto.unify.profile_page.calledNumbers
import com.galdeto.unify.profile_page.dialPadSearch
import com.galdeto.unify.profile_page.openDialPadSearch
import com.galdeto.unify.profile_page.resultRows
import com.galdeto.unify.profile_page.peersHangUp
import com.galdeto.unify.profile_page.typeInSearch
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

/** The dial pad's search: the toolbar's search field searches the directory, a result is called. */
@RunWith(RobolectricTestRunner::class)
class DialPadSearchScreenTest {
    /**
     * Set as soon as the StartedApp is built; it stays null only if construction itself throws,
     * and tearDown then has nothing to close.
     */
    private var started: StartedApp? = null

    @After
    fun tearDown() { started?.close() }

    /**
     * Throws NullPointerException while the dial pad search is not open, so every test calls
     * openDialPadSearch before reading it.
     */
    private val MainActivity.search get() = dialPadSearch!!

    @Test
    fun theToolbarSearchFindsAUserByNameWhoseNumberIsCalled(): Unit = with(StartedApp().also { started = it }) {
        val main = openDialPadSearch()
        main.typeInSearch("ben")
        // single() fails unless exactly one row comes back for the query.
        val row = main.search.resultRows(1).single()
        assertEquals("Ben Cole", row.findViewById<TextView>(R.id.fullName).text.toString())
        // A match must hide the no-matches message, the opposite of what the second test expects.
        assertEquals(View.GONE, main.search.binding.noMatchesMessage.visibility)

        main.callSearchResult()
        // The call goes out asynchronously, so the test waits for the number to be recorded
        // instead of asserting right after the click; the list must hold exactly that one number.
        awaitFrames("called") { calledNumbers() == listOf("+4930100200") }
        peersHangUp()
    }

    @Test
    fun aSearchWithoutMatchShowsTheNoMatchesMessage(): Unit = with(StartedApp().also { started = it }) {
        val main = openDialPadSearch()
        main.typeInSearch("zzz")
        awaitFrames("no matches") { main.search.binding.noMatchesMessage.visibility == View.VISIBLE }
        // An empty result leaves no rows in the list, so the message and the empty list agree.
        assertEquals(0, main.search.binding.searchList.childCount)

        // Leaving the search menu hides the toolbar's search and clears it.
        main.onBackPressedDispatcher.onBackPressed()
        // The two waits run in this order: the navigation back to the dial pad settles before the
        // field's visibility is checked.
        awaitFrames("dial pad again") { main.navController.currentDestination?.id == R.id.navDialPad }
        awaitFrames("search hidden") { !main.binding.searchField.isShown }
        assertTrue(main.binding.searchField.text.isEmpty())

        // Searching again shows it; its close button hides and clears it.
        awaitFrames("search offered") { main.binding.toolbar.menu.findItem(R.id.action_search) != null }
        // The search action is only in the toolbar menu once the dial pad has rebuilt it, hence
        // the wait above; performIdentifierAction runs it as a tap on the item would.
        main.binding.toolbar.menu.performIdentifierAction(R.id.action_search, 0)
        main.typeInSearch("ben")
        main.binding.closeSearch.performClick()
        // Checked right after the click with no wait, so the close button must hide and clear the
        // field at once.
        assertFalse(main.binding.searchField.isShown)
        assertTrue(main.binding.searchField.text.isEmpty())
    }
}
