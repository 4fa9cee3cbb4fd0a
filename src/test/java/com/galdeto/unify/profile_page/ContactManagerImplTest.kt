package com.galdeto.unify.profile_page

import com.galdeto.unify.profile_page.repository.ContactRepositoryImpl
import com.torrovo.circuit.sdk.core.eventbus.RecordingEventBus
import com.torrovo.circuit.sdk.model.Contact
import com.torrovo.circuit.sdk.model.ContactOriginType
import com.torrovo.circuit.sdk.model.PhoneNumber
import com.torrovo.circuit.sdk.services.StandInSdk
import kotlinx.coroutines.runBlocking
import net.mirivio.protobuf.user.PhoneNumber.Type as PhoneType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.AppDispatchers
import unnamed.CoroutineScopeHolder
import unnamed.Outcome

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ContactManagerImplTest {

    private val sdk = StandInSdk()
    private val eventBus = RecordingEventBus()
    private val manager = ContactManagerImpl(ContactRepositoryImpl(sdk.service(), eventBus), eventBus,
        CoroutineScopeHolder(AppDispatchers()))

    /**
     * Finds Ben by display name in the cached contacts; the !! fails the test on a null result,
     * and first throws if no one has that name.
     */
    private fun ben() = runBlocking { manager.getCachedContactsPromise()!!.first { it.displayName == "Ben Cole" } }

    @Test
    fun numberBecomesAFavoriteAndIsRemovedAgain() = runBlocking {
        sdk.setupConnections()
        val ben = ben()
        // The number is given with spaces and no type; the stored favourite below has it without
        // spaces.
        val number = PhoneNumber("+49 30 100200", null)
        // With false as the last argument the call adds the favourite; with true, as further down,
        // it removes it.
        assertEquals(Outcome.Success(true), manager.toggleFavorite(number, ben, false))

        val favorites = (manager.getFavorites() as Outcome.Success).data
        assertEquals(listOf("fav-1" to "+4930100200"), favorites.map { it.contactId to it.phoneNumber })

        // After the add, the extracted number carries the favourite flag and the favourite's id,
        // fav-1.
        val (contact, numbers) = (manager.extractContact(ben) as Outcome.Success).data
        assertEquals("u-ben", contact.contactId)
        assertEquals(PhoneNumber("+4930100200", PhoneType.WORK, true, "fav-1"), numbers.single())

        // The removal passes the number from extractContact, which carries the id; the bare number
        // in the other test removes nothing.
        assertEquals(Outcome.Success(true), manager.toggleFavorite(numbers.single(), contact, true))
        // No favourites give Empty, not a success with an empty list.
        assertEquals(Outcome.Empty, manager.getFavorites())
    }

    @Test
    fun favoriteRulesAndErrors() = runBlocking {
        // Before setupConnections the favourites cannot be read, and the failure carries this
        // resource key.
        assertEquals(Outcome.Failure("res_FetchingFavoritesError"), manager.getFavorites())
        sdk.setupConnections()
        val ben = ben()
        // Without a favourite the contact comes back Unmatched: its origin is set to UNIFY_PHONE,
        // and its one number is unflagged with no id.
        assertEquals(Outcome.Unmatched(ben.copy(originType = ContactOriginType.UNIFY_PHONE) to
            listOf(PhoneNumber("+4930100200", PhoneType.WORK, false, null))),
            manager.extractContact(ben))

        // Its result is not checked; the call only makes the next add a duplicate.
        manager.toggleFavorite(PhoneNumber("+4930100200", null), ben, false)
        assertEquals(Outcome.Failure("Already Added"), manager.toggleFavorite(PhoneNumber("+4930100200", null), ben, false))
        // Another contact's number is a favourite beside Ben's.
        val cara = manager.getCachedContactsPromise()!!.first { it.displayName == "Cara Diaz" }
        assertEquals(Outcome.Success(true), manager.toggleFavorite(PhoneNumber("+4930100300", null), cara, false))
        // Without the favourite's id nothing is removed.
        assertEquals(Outcome.Success(false), manager.toggleFavorite(PhoneNumber("+4930100200", null), ben, true))
        // Spaces and a tab are ignored in the comparison.
        assertTrue(manager.isSamePhoneNumber("+49 30\t100200", "+4930100200"))
        assertEquals(Outcome.Empty, manager.extractContact(null as Contact?))
    }
}
