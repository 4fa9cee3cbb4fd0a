/*
 * Reads the signed-in user's Google contacts and domain directory through the People API and
 * converts the results into app contact objects. getGoogleSearchResult builds the shared
 * PeopleService from the last signed-in account, so it has to run before the other fetch methods;
 * until then they find the service null and return empty lists. A search tidies up a phone-like
 * query, then queries personal contacts, adds directory results only for queries that are not
 * plain digits, and hands the combined list to ContactMatcher. The three fetch methods check
 * sign-in first, run on the IO dispatcher and turn any exception into an empty list. Sign-in and
 * sign-out use a GoogleSignInClient that asks for the same read-only scopes as the credential.
 */
package evrovio

import android.content.Context
import android.preference.PreferenceManager

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.googleapis.javanet.GoogleNetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.people.v1.PeopleService
import com.google.api.services.people.v1.model.ListConnectionsResponse
import com.google.api.services.people.v1.model.Person
import com.torrovo.circuit.daggercore.providers.GoogleRepository
import com.torrovo.circuit.log.Log

import java.util.concurrent.CompletableFuture

import kotlinx.coroutines.withContext

import unnamed.AppDispatchers
import unnamed.ContactMatcher
import unnamed.toNative
import unnamed.GoogleContact as Contact

class GoogleRepositoryImpl(
    private val context: Context,
    private val dispatchers: AppDispatchers,
    private val searchResultHelper: ContactMatcher
) : GoogleRepository {

    /**
     * Null until getGoogleSearchResult builds it, and rebuilt on every such call; the fetch
     * methods chain on it with ?., so while it is null their responses are null and they return
     * empty lists.
     */
    private var peopleService: PeopleService? = null

    /**
     * The read-only contacts and directory scopes requested here are the same two that
     * getGoogleSearchResult later passes to the OAuth2 credential.
     */
    override fun getGoogleSingInClient(): GoogleSignInClient {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
            .requestEmail()
            .requestProfile()
            .requestScopes(
                Scope("https://www.googleapis.com/auth/contacts.readonly"),
                Scope("https://www.googleapis.com/auth/directory.readonly")
            )
            .build()

        return GoogleSignIn.getClient(context, gso)
    }

    override suspend fun getGoogleContacts(): List<Contact> = withContext(dispatchers.io) {
        if (!isUserSignedIn()) return@withContext emptyList<Contact>()

        return@withContext try {
            // Makes a single request for the user's connections with no page token, so only the
            // first page returned is read.
            val response: ListConnectionsResponse? = peopleService?.people()?.connections()
                ?.list(ME)
                ?.setPersonFields("names,emailAddresses,phoneNumbers,photos")
                ?.execute()
            Log.d("GoogleContactRepository", response.toString())
            // A null response or a null connections list both fall back to an empty list.
            response?.connections?.toNative() ?: emptyList()
        } catch (e: Exception) {
            Log.e("GoogleContactRepository", "Error retrieving contacts: ${e.localizedMessage}")
            emptyList()
        }
    }

    override suspend fun getGoogleDirectoryContacts(query: String): List<Contact> {
        return withContext(dispatchers.io) {
            if (!isUserSignedIn()) return@withContext emptyList<Contact>()

            try {
                val list = mutableListOf<Contact>()
                var token: String? = null
                do {
                    val response = peopleService?.people()?.searchDirectoryPeople()
                        ?.setQuery(query)
                        ?.setPageToken(token)
                        ?.setPageSize(100)
                        ?.setReadMask("names,emailAddresses,phoneNumbers")
                        ?.setSources(listOf("DIRECTORY_SOURCE_TYPE_DOMAIN_PROFILE"))
                        ?.execute()
                    token = response?.nextPageToken
                    val people: List<Person>? = response?.people
                    val totalSize = response?.totalSize ?: 0
                    // An empty or missing page ends the loop even when a next-page token is still
                    // present.
                    if (people.isNullOrEmpty()) break

                    // Only people with at least one phone number are kept, so the list can grow
                    // more slowly than the pages do.
                    val contacts = people.filter { it.phoneNumbers?.isNotEmpty() == true }
                    list.addAll(contacts.toNative())
                    // totalSize is the server's count for the whole query. With 1200 matches the
                    // loop stops after the first page and keeps at most 100 people; with 320
                    // matches it keeps paging until the token runs out.
                    if (totalSize >= MAX_CONTACT_COUNT) {
                        Log.d("GoogleContactRepository", "Stop total size of search = $totalSize")
                        break
                    }
                } while (token != null && list.size < MAX_CONTACT_COUNT)

                Log.d("GoogleContactRepository", "getGoogleDirectoryContacts(): response = ${list.size}")

                // The last page can push the list past the cap, for example 450 + 100 = 550, so
                // only the first 500 are returned.
                list.take(MAX_CONTACT_COUNT)
            } catch (e: Exception) {
                Log.e("GoogleContactRepository", "Error listing all contacts: ${e.localizedMessage}")
                emptyList()
            }
        }
    }

    override suspend fun getGoogleSearchResult(query: String): List<Contact> {
        if (!isUserSignedIn()) return emptyList()

        // Unlike the fetch methods, this setup runs on the caller's dispatcher and has no
        // try/catch around it.
        val credential = GoogleAccountCredential.usingOAuth2(
            context,
            arrayListOf(
                "https://www.googleapis.com/auth/contacts.readonly",
                "https://www.googleapis.com/auth/directory.readonly"
            )
        )

        // Set the selected Google account for the credential
        GoogleSignIn.getLastSignedInAccount(context)?.let { account ->
            credential.selectedAccount = account.account
        }

        // Build the PeopleService
        val transport = GoogleNetHttpTransport.newTrustedTransport()
        val jsonFactory = GsonFactory.getDefaultInstance()
        // Because the service is replaced on every search, later fetches use the account that was
        // signed in at the time of the most recent search.
        peopleService = PeopleService.Builder(transport, jsonFactory, credential)
            .setApplicationName("com.torrovo.ngtc")
            // The People API's root where the settings give one; the client's own is Google's.
            .setRootUrl(PreferenceManager.getDefaultSharedPreferences(context).getString(PEOPLE_ROOT_URL_PREF_KEY, PeopleService.DEFAULT_ROOT_URL))
            .build()

        Log.d("GoogleContactRepository", "getSearchResult(): query = $query")
        // Strips whitespace, "+", parentheses and "-" when only digits remain. For example,
        // "+1 (555) 123-4567" becomes "15551234567", while "John Smith" is only trimmed.
        val pattern = "^\\+?\\d+$".toRegex()
        val digitsQuery = query.filter { !it.isWhitespace() }.replace("[+()\\s\\-]".toRegex(), "")
        val trimmedQuery = if (digitsQuery.matches(pattern)) digitsQuery else query.trim()
        Log.d("GoogleContactRepository", "getSearchResult(): trimmedQuery = $trimmedQuery")
        // The test runs on the raw query, not on digitsQuery. "+15551234567" searches contacts
        // only, while "+1 (555) 123-4567" goes to the other branch and searches both sources with
        // "15551234567".
        return if (query.matches(pattern)) {
            val searched = searchGoogleContacts(trimmedQuery)
            searchResultHelper.getMatchedContacts(trimmedQuery, searched)
        } else {
            // Personal contacts come first in the combined list, followed by directory results.
            val result = searchGoogleContacts(trimmedQuery) + getGoogleDirectoryContacts(trimmedQuery)
            searchResultHelper.getMatchedContacts(trimmedQuery, result)
        }
    }

    /**
     * Reads the locally cached last account without a network call.
     */
    override fun isUserSignedIn(): Boolean =
        GoogleSignIn.getLastSignedInAccount(context) != null

    override suspend fun searchGoogleContacts(query: String): List<Contact> {
        return withContext(dispatchers.io) {
            if (!isUserSignedIn()) return@withContext emptyList<Contact>()

            return@withContext try {

                // A single request returns at most 50 results, with no paging.
                val response = peopleService?.people()?.searchContacts()
                    ?.setQuery(query)
                    ?.setPageSize(50)
                    ?.setReadMask("names,emailAddresses,phoneNumbers,photos")
                    ?.execute()
                Log.d("GoogleContactRepository", response.toString())
                Log.d("GoogleContactRepository", "searchGoogleContacts(): response = ${response?.size}")
                // Each search result is unwrapped to its Person before conversion.
                response?.results?.map { it.person }?.toNative() ?: emptyList()
            } catch (e: Exception) {
                Log.e("GoogleContactRepository", "Error searching contacts: ${e.localizedMessage}")
                emptyList()
            }
        }
    }

    override fun signOutFromGoogle(): CompletableFuture<Boolean> {
        val completableFuture = CompletableFuture<Boolean>()
        // Builds a fresh client on each call. A failed sign-out completes the future with false
        // rather than completing it exceptionally.
        getGoogleSingInClient().signOut().addOnCompleteListener { task ->
            completableFuture.complete(task.isSuccessful)
        }
        return completableFuture
    }

    companion object {
        private const val ME = "people/me"
        /**
         * Caps the number of directory contacts gathered and returned by
         * getGoogleDirectoryContacts.
         */
        private const val MAX_CONTACT_COUNT = 500
        private const val PEOPLE_ROOT_URL_PREF_KEY = "people_root_url"
    }
}
