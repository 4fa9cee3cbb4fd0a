package com.galdeto.unify.profile_page.favorites

import com.galdeto.unify.profile_page.awaitFrames
import com.galdeto.unify.profile_page.calledNumbers
import com.galdeto.unify.profile_page.disclaimerAgreed
import com.galdeto.unify.profile_page.semanticsNodes
import com.galdeto.unify.profile_page.openCallScreen
import com.galdeto.unify.profile_page.openRegisteredMainScreen
import com.galdeto.unify.profile_page.peersHangUp
import com.galdeto.unify.profile_page.serverList
import com.galdeto.unify.profile_page.shownTab
import com.galdeto.unify.profile_page.tapAt
import com.galdeto.unify.profile_page.tapButtonInRow
import com.galdeto.unify.profile_page.texts
import com.galdeto.unify.profile_page.textsOn
import com.galdeto.unify.profile_page.touch
import com.galdeto.unify.profile_page.favorites.FavoritesViewModel.ViewEvent
import com.torrovo.circuit.sdk.core.js.ShadowJSEngine
import com.torrovo.ngtc.R
import com.torrovo.ngtc.main.MainActivity
import com.torrovo.ngtc.main.StartedApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The favourites tab. */
@RunWith(RobolectricTestRunner::class)
class FavoritesScreenTest {
    private var started: StartedApp? = null

    @After
    fun tearDown() { started?.close() }

    /** A favourite the user keeps at the server (made on another of the user's clients). */
    private fun serverFavorite(userId: String, number: String) {
        // The JSON is built by template, with displayName taken from names; a user id missing from
        // names would give "null".
        val contact = """{"userId":"$userId","contactId":"$userId","displayName":"${names[userId]}","phoneNumber":"$number"}"""
        // The second argument is the number as a JSON string.
        ShadowJSEngine.latestServer().call("mobileContactSvc.addFavorite", arrayOf(contact, "\"$number\""), null)
    }

    /**
     * The server lists favourites in their order, so the ids show the order too.
     */
    private fun favoriteIds() = serverList("mobileContactSvc.getCachedFavoritesPromise").map { it.asJsonObject["_id"].asString }

    private fun MainActivity.openFavorites(): FavoritesFragment {
        binding.bottomNavigation.selectedItemId = R.id.navFavorites
        awaitFrames("favourites tab") { shownTab<FavoritesFragment>()?.view != null }
        return shownTab<FavoritesFragment>()!!
    }

    @Test
    fun theFavouritesAreListedCalledRemovedAndReordered(): Unit = with(StartedApp().also { started = it }) {
        val main = openRegisteredMainScreen()
        // Agreeing beforehand lets a favourite's tap call without the disclaimer dialog.
        disclaimerAgreed()
        // Added first, Ben's favourite gets fav-1 and Cara's fav-2, the ids the checks below
        // expect.
        serverFavorite("u-ben", "+4930100200")
        serverFavorite("u-cara", "+4930100300")
        val favorites = main.openFavorites()
        val list = favorites.requireView()
        awaitFrames("listed") { textsOn(list).containsAll(listOf("Ben Cole", "+4930100200", "Cara Diaz", "+4930100300")) }
        assertEquals(listOf("Ben Cole", "Cara Diaz"), textsOn(list).filter { it in names.values })

        // A tap calls the favourite.
        tapAt(list, "Cara Diaz")
        openCallScreen(main)
        awaitFrames("called") { calledNumbers() == listOf("+4930100300") }
        peersHangUp()

        // In edit mode a favourite is dragged by its handle to the top, and another deleted.
        main.binding.toolbar.menu.performIdentifierAction(R.id.action_edit, 0)
        // The "Move" handles show only in edit mode.
        awaitFrames("edit mode") { "Move" in textsOn(list) }
        val cara = semanticsNodes(list).first { "Cara Diaz" in it.texts() }.boundsInRoot
        // Of all the handles, the one nearest Cara's row on the vertical axis is hers.
        val handle = semanticsNodes(list).filter { "Move" in it.texts() }
            .minBy { abs(it.boundsInRoot.center.y - cara.center.y) }.boundsInRoot.center
        // The list acts on the latest of its view model's events each frame, so the delete waits, as a
        // user's slower tap would, until the app has the server's answers to the drag.
        val answers = mutableListOf<ViewEvent>()
        // The Unconfined dispatcher starts the collection at once, in the calling thread, so
        // events sent during the drag are not missed.
        val watch = CoroutineScope(Dispatchers.Unconfined).launch { favorites.viewModel.events.collect { answers += it } }
        // 17 points move the finger up from the handle in steps of 12 px, ending 16 × 12 = 192 px
        // higher.
        touch(list, (0..16).map { handle.copy(y = handle.y - it * 12f) })
        awaitFrames("reordered on the server") { favoriteIds() == listOf("fav-2", "fav-1") }
        awaitFrames("the drag's answers") { ViewEvent.FavoritePositionSaved in answers && answers.any { it is ViewEvent.FavoritePositionChanged } }
        // Cancelled once both answers are in, so nothing collects past the drag.
        watch.cancel()

        tapButtonInRow(list, "Ben Cole", "Delete")
        awaitFrames("removed on the server") { favoriteIds() == listOf("fav-2") }
        awaitFrames("removed from the tab") { textsOn(list).filter { it in names.values } == listOf("Cara Diaz") }
    }

    @Test
    fun noFavouritesShowTheEmptyList(): Unit = with(StartedApp().also { started = it }) {
        val list = openRegisteredMainScreen().openFavorites().requireView()
        // The empty list shows its title and description texts.
        awaitFrames("empty") { "No favorites" in textsOn(list) }
        assertTrue(textsOn(list).contains("Empty Favorites Description"))
    }

    private companion object {
        /**
         * Keyed by user id; the values also filter the shown texts down to the names.
         */
        val names = mapOf("u-ben" to "Ben Cole", "u-cara" to "Cara Diaz")
    }
}
