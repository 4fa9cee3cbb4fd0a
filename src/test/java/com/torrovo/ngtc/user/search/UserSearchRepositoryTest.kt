/*
 * Runs UserSearchRepository.search against StandInSdk's directory, with the settings, profile,
 * contact mapping and Google contact classes it depends on built by hand. The settings manager
 * takes a settings repository, a local user profile repository, a network manager and an EWS
 * helper. The search repository takes the SDK service, that manager, a ContactItemMapper and a
 * GoogleRepositoryImpl. Both tests connect the SDK first. A name returns the one matching user
 * with its typed number. A blank query is Empty and an unknown name NoResults. A typed number
 * comes back first as a DIAL entry, then the users whose numbers contain it.
 */
package com.torrovo.ngtc.user.search

import com.torrovo.circuit.sdk.core.eventbus.RecordingEventBus
import com.torrovo.circuit.sdk.model.ContactType
import com.torrovo.circuit.sdk.services.StandInSdk
import com.torrovo.ngtc.domain.SettingsRepositoryImpl
import com.torrovo.ngtc.settings.DefaultSettingsManager
import com.torrovo.ngtc.user.DefaultLocalUserProfileRepository
import com.torrovo.ngtc.user.search.UserSearchRepository.SearchResult2
import evrovio.GoogleRepositoryImpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.AndroidAppResources
import unnamed.AppDispatchers
import unnamed.ContactItemMapper
import unnamed.ContactMatcher
import unnamed.CoroutineScopeHolder
import unnamed.ExchangeWebServiceHelperImpl
import unnamed.NetworkManagerImpl
import unnamed.SecureCredentialStore

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UserSearchRepositoryTest {

    private val context = RuntimeEnvironment.getApplication()
    private val sdk = StandInSdk()
    /**
     * The same RecordingEventBus goes to the profile repository and to the settings manager.
     */
    private val eventBus = RecordingEventBus()
    private val settingsManager = DefaultSettingsManager(
        SettingsRepositoryImpl(sdk.service(), sdk.service(), sdk.service(), sdk.service()),
        DefaultLocalUserProfileRepository(eventBus, sdk.service(), context, CoroutineScopeHolder(AppDispatchers()), AppDispatchers()),
        CoroutineScopeHolder(AppDispatchers()), context, eventBus, NetworkManagerImpl(context, AppDispatchers()),
        ExchangeWebServiceHelperImpl(SecureCredentialStore(context)))
    private val repository = UserSearchRepository(sdk.service(), settingsManager,
        ContactItemMapper(AndroidAppResources(context)), GoogleRepositoryImpl(context, AppDispatchers(), ContactMatcher()))

    @Test
    fun namesFindDirectoryUsers() = runBlocking {
        sdk.setupConnections()
        // isExchange false leaves Exchange out; the cast to Success makes any other outcome fail
        // with a cast error.
        val result = repository.search("Ben", isExchange = false, toaster = false) as SearchResult2.Success
        assertEquals("Ben", result.query)
        val ben = result.contacts.single()
        assertEquals("u-ben" to "Ben Cole", ben.id to ben.displayName)
        // Each phone number is paired with its type label, here "Work".
        assertEquals(listOf("+4930100200" to "Work"), ben.phoneNumbersWithType)
        assertEquals(ContactType.UNIFY_PHONE, ben.contactType)
    }

    @Test
    fun typedNumbersAndEmptyQueries() = runBlocking {
        sdk.setupConnections()
        assertEquals(SearchResult2.Empty, repository.search(" ", isExchange = false, toaster = true))
        assertEquals(SearchResult2.NoResults, repository.search("Zed", isExchange = false, toaster = true))

        // A typed number comes first as the number to dial, separators removed, then the users
        // whose numbers hold it.
        val dial = repository.search("+49 30 1009", isExchange = false, toaster = true) as SearchResult2.Success
        // The separators are removed: "+49 30 1009" becomes "+49301009", and since no user's
        // number holds it, the DIAL entry is the only one.
        assertEquals("+49301009", dial.query)
        assertEquals(listOf(ContactType.DIAL), dial.contacts.map { it.contactType })
        val matches = repository.search("4930100", isExchange = false, toaster = true) as SearchResult2.Success
        // "4930100" is both the DIAL entry, listed first under the digits themselves, and part of
        // three users' numbers, listed after it in this order.
        assertEquals(listOf("4930100", "Ben Cole", "Cara Diaz", "Devi Eng"), matches.contacts.map { it.displayName })
    }
}
