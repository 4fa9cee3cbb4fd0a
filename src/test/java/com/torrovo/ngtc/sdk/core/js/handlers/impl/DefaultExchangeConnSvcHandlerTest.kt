/*
 * Runs DefaultExchangeConnSvcHandler against StandInGraphServer, StandInMsalSession and an
 * in-memory Room contacts database, and checks contact search and lookup by number. handler builds
 * the whole chain with the Graph client pointed at the server's base URL. It returns the handler
 * together with its session, so a test can sign in later with the same session the manager holds.
 * Every handler call goes through fromEngine, which runs it on a pool thread while the main looper
 * is drained. The first test covers search before and after sign-in. The second covers a refused
 * token and the cache that cacheContacts fills.
 */
package com.torrovo.ngtc.sdk.core.js.handlers.impl

import android.app.Activity
import android.os.Looper
import androidx.room.Room
import com.example.db.ContactsDatabase
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.torrovo.circuit.sdk.core.json.JsonManager
import evrovio.GoogleRepositoryImpl
import io.github.solrotor.exchange.online.graph.MsExchangeContactsManagerImpl
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInGraphServer
import standin.StandInMsalSession
import unnamed.AppDispatchers
import unnamed.ContactCacheRepository
import unnamed.ContactConverter
import unnamed.ContactMatcher
import unnamed.ContactsProvider
import unnamed.ExchangeWebServiceHelperImpl
import unnamed.GraphMapper
import unnamed.SecureCredentialStore

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DefaultExchangeConnSvcHandlerTest {

    private val context = RuntimeEnvironment.getApplication()
    private val graph = StandInGraphServer()
    /**
     * The database is in memory, so each test instance starts with an empty contact cache. close
     * releases it after the test.
     */
    private val database = Room.inMemoryDatabaseBuilder(context, ContactsDatabase::class.java).build()
    /**
     * By default the session carries the server's own access token. The second test passes a
     * different token to see how search behaves when the token is refused.
     */
    private fun handler(msal: StandInMsalSession = StandInMsalSession(graph.accessToken, "anna.berg@example.test")) = DefaultExchangeConnSvcHandler(
        context, JsonManager(),
        MsExchangeContactsManagerImpl(
            msal, ContactsProvider().apply { graphClient.setServiceRoot(graph.baseUrl) }, ContactConverter(), GraphMapper(), AppDispatchers(),
            context, ExchangeWebServiceHelperImpl(SecureCredentialStore(context))
        ),
        GoogleRepositoryImpl(context, AppDispatchers(), ContactMatcher()), AppDispatchers(), ContactCacheRepository(database.contactsDao())
    ) to msal

    private fun signIn(msal: StandInMsalSession) = runBlocking {
        // Acquiring a token needs an Activity; a Robolectric-built one that is never started is
        // enough, and the other arguments are passed as null. runBlocking makes the test wait
        // until sign-in returns.
        msal.acquireAuthenticationToken(Robolectric.buildActivity(Activity::class.java).get(), null, null, null, null)
    }

    /** The JavaScript engine calls the handler on its own thread while the main thread runs. */
    private fun <T> fromEngine(call: () -> T): T {
        // supplyAsync runs call on the common fork-join pool, away from the main thread.
        val result = CompletableFuture.supplyAsync(call)
        // The loop does not block in get. It idles the main looper every 10 ms so that work the
        // handler posts to the main thread still runs; a blocking get would hang if the result
        // depended on that work.
        while (!result.isDone) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // If call failed, get rethrows the failure wrapped in an ExecutionException.
        return result.get()
    }

    /**
     * Given name and surname come from splitting the display name at its first space. Both
     * substring calls return the whole string when there is no space, so a one-word name fills
     * both fields with that word.
     */
    private fun contact(id: String, name: String, mobile: String, company: String = "Acme") = JsonObject().apply {
        addProperty("id", id)
        addProperty("displayName", name)
        addProperty("givenName", name.substringBefore(' '))
        addProperty("surname", name.substringAfter(' '))
        addProperty("mobilePhone", mobile)
        addProperty("companyName", company)
        add("emailAddresses", JsonArray())
    }

    /**
     * Keeps the handler's result order, so a list comparison checks the order too.
     */
    private fun names(json: String) = JSONArray(json).let { array -> (0 until array.length()).map { array.getJSONObject(it).getString("displayName") } }

    @After
    fun close() {
        graph.close()
        database.close()
    }

    @Test
    fun exchangeOnlineContactsAreFoundOnceTheUserSignsIn() {
        // This contact also appears below in a folder under the same id c-1.
        graph.contacts += contact("c-1", "Lena Ott", "+4917000100")
        // The same contact in a folder is listed once; another folder contact doesn't match.
        graph.folders["Team"] = mutableListOf(contact("c-1", "Lena Ott", "+4917000100"), contact("c-2", "Lars Berg", "+4917000200"))
        // This organisation contact has only a business phone. Name search finds it, but, as
        // asserted below, lookup by its number does not.
        graph.orgContacts += JsonObject().apply {
            addProperty("id", "o-1")
            addProperty("displayName", "Lena Orth")
            add("phones", JsonArray().apply { add(JsonObject().apply { addProperty("type", "business"); addProperty("number", "+4930200900") }) })
        }
        val (handler, msal) = handler()
        // Before sign-in the search answers an empty JSON array instead of failing.
        assertEquals("[]", fromEngine { handler.searchContacts("Le", false, 10) })

        signIn(msal)
        // The prefix matches the organisation contact and the root contact, in that order. The
        // second folder contact does not start with it.
        assertEquals(listOf("Lena Orth", "Lena Ott"), names(fromEngine { handler.searchContacts("Le", false, 10) }))
        // Directory users are searched by name too.
        assertEquals(listOf("Ben Cole"), names(fromEngine { handler.searchContacts("Ben", false, 10) }))

        // A number finds the user's own contacts only.
        val caller = fromEngine { handler.getExchangeContact("+4917000100") }!!
        assertEquals("Lena Ott", caller.displayName())
        // The origin type marks the contact as coming from Exchange Online.
        assertEquals("EXCHANGE_ONLINE", caller.originType())
        assertTrue(caller.isExchangeOnlineContact())
        // For a number that matches nothing, the handler returns null rather than throwing.
        assertEquals(null, fromEngine { handler.getExchangeContact("+4930200900") })
    }

    @Test
    fun cachedContactsAnswerANumberFirstAndARefusedTokenFindsNothing() {
        graph.contacts += contact("c-1", "Lena Ott", "+4917000100")
        // The session's token differs from the one the server accepts, so even after sign-in the
        // search below finds nothing.
        val (handler, msal) = handler(StandInMsalSession("expired", "anna.berg@example.test"))
        signIn(msal)
        assertEquals("[]", fromEngine { handler.searchContacts("Lena", false, 10) })

        // The server hands the contacts it found to the cache, with their numbers as digits only.
        handler.cacheContacts("""[{"userId":"u-kai","displayName":"Kai Roth","originType":"EXCHANGE_ON_PREM",""" +
            """"isExchangeOnPremContact":true,"phoneNumbers":[{"type":"WORK","phoneNumber":"+49 30 200 500"}]}]""")
        // The cache write is not finished when cacheContacts returns, which is why the looper is
        // idled here and the lookup is polled below.
        shadowOf(Looper.getMainLooper()).idle()
        val cached = fromEngine {
            // The lookup is tried up to 100 times, 20 ms apart, for about two seconds in all. The
            // labelled return ends the call with the contact as soon as it appears. If no try
            // succeeds, the call returns null and the !! below fails.
            repeat(100) {
                handler.getExchangeContact("4930200500")?.takeIf { it.displayName() == "Kai Roth" }?.let { return@fromEngine it }
                Thread.sleep(20)
            }
            null
        }!!
        assertEquals("EXCHANGE_ON_PREM", cached.originType())
        assertTrue(cached.isExchangeOnPremContact())
    }
}
