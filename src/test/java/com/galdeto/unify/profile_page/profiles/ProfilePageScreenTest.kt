/*
 * Reaches a contact's profile page the way a user does: dial pad search, the typed name, a tap on
 * the one result, then a wait until the page shows the number. The test checks the page's texts
 * and marks the number as a favourite with the row's button. It then reads that favourite from the
 * server, taps the number to call, accepts the disclaimer and has the other side hang up.
 */
package com.galdeto.unify.profile_page.profiles

import com.galdeto.unify.profile_page.acceptDisclaimer
import com.galdeto.unify.profile_page.awaitFrames
import com.galdeto.unify.profile_page.calledNumbers
import com.galdeto.unify.profile_page.dialPadSearch
import com.galdeto.unify.profile_page.openCallScreen
import com.galdeto.unify.profile_page.peersHangUp
import com.galdeto.unify.profile_page.openDialPadSearch
import com.galdeto.unify.profile_page.resultRows
import com.galdeto.unify.profile_page.serverList
import com.galdeto.unify.profile_page.tapButtonInRow
import com.galdeto.unify.profile_page.tapOn
import com.galdeto.unify.profile_page.textsOn
import com.galdeto.unify.profile_page.typeInSearch
import com.torrovo.ngtc.R
import com.torrovo.ngtc.main.MainActivity
import com.torrovo.ngtc.main.StartedApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The profile page, opened from a search result. */
@RunWith(RobolectricTestRunner::class)
class ProfilePageScreenTest {
    private var started: StartedApp? = null

    @After
    fun tearDown() { started?.close() }

    /** Searches the user by name and taps the result: the profile page opens over the screen. */
    private fun StartedApp.openProfileOf(name: String): Pair<MainActivity, ProfilePageFragment> {
        val main = openDialPadSearch()
        main.typeInSearch(name)
        // The tap goes to the contact row, which opens the profile, not to the number, which
        // calls.
        main.dialPadSearch!!.resultRows(1).single().findViewById<android.view.View>(R.id.contactRow).performClick()
        var page: ProfilePageFragment? = null
        // page is set inside the condition, so the fragment returned is the one that last passed
        // it; the number shows only once the page has its data.
        awaitFrames("profile page") {
            page = main.supportFragmentManager.fragments.filterIsInstance<ProfilePageFragment>().singleOrNull()
            page?.view?.let { "+4930100300" in textsOn(it) } == true
        }
        return main to page!!
    }

    @Test
    fun theProfileShowsNumbersAndEmailsAndCallsAndFavoursANumber(): Unit = with(StartedApp().also { started = it }) {
        // The lower-case query "cara" still finds Cara Diaz.
        val (main, page) = openProfileOf("cara")
        val texts = textsOn(page.requireView())
        assertTrue(texts.toString(), texts.containsAll(listOf("Cara Diaz", "Work", "+4930100300", "cara.diaz@example.test")))

        tapButtonInRow(page.requireView(), "+4930100300", "Favorites")
        // Exactly one favourite on the server means only this number was added.
        awaitFrames("favourite on the server") { serverList("mobileContactSvc.getCachedFavoritesPromise").size() == 1 }
        val favorite = serverList("mobileContactSvc.getCachedFavoritesPromise")[0].asJsonObject
        assertEquals("+4930100300", favorite["phoneNumber"].asString)
        assertEquals("Cara Diaz", favorite["displayName"].asString)

        // tapOn calls the OnClick of the innermost clickable showing the number.
        tapOn(page.requireView(), "+4930100300")
        // No agreement was stored beforehand, so the page asks for the disclaimer in its own child
        // fragments.
        acceptDisclaimer(page.childFragmentManager)
        openCallScreen(main)
        awaitFrames("called") { calledNumbers() == listOf("+4930100300") }
        peersHangUp()
    }
}
