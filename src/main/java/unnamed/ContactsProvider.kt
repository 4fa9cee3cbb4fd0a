package unnamed

import com.microsoft.graph.authentication.IAuthenticationProvider
import com.microsoft.graph.models.Contact
import com.microsoft.graph.models.ContactFolder
import com.microsoft.graph.models.OrgContact
import com.microsoft.graph.models.User
import com.microsoft.graph.options.HeaderOption
import com.microsoft.graph.options.Option
import com.microsoft.graph.options.QueryOption
import com.microsoft.graph.requests.ContactCollectionPage
import com.microsoft.graph.requests.GraphServiceClient
import com.microsoft.graph.requests.OrgContactCollectionPage
import java.net.URL
import java.util.LinkedList
import java.util.concurrent.CompletableFuture

/**
 * The client is built with this instance as its authentication provider, so every Graph request
 * takes its token from getAuthorizationTokenAsync.
 */
class ContactsProvider : IAuthenticationProvider {

    /**
     * Built once when the object is created and shared by all fetch and search calls; only the
     * token changes between calls.
     */
    val graphClient: GraphServiceClient<*> =
        GraphServiceClient
            .builder()
            .authenticationProvider(this)
            .buildClient()

    /**
     * Null until a fetch or search call sets it. All later requests reuse the last token set,
     * whichever call set it.
     */
    var accessToken: String? = null

    /**
     * Fetches the contacts of the signed-in user: those in the default contacts list,
     * in each contact folder and in each folder's direct child folders.
     *
     * Returns all of them in one list, the default list first; duplicates are kept.
     */
    fun fetchAllContacts(accessToken: String) =
        run {
            // Must be set before the first request below is sent, because
            // getAuthorizationTokenAsync reads this field.
            this.accessToken = accessToken

            // 1. Contacts inbox — paged to handle any number of contacts
            val allContacts =
                collectContacts(
                    graphClient
                        .me()
                        .contacts()
                        .buildRequest(mutableOf("top" to 100))
                        .select(
                            "id,displayName,givenName,surname," +
                                "mobilePhone,businessPhones,homePhones," +
                                "emailAddresses,companyName,jobTitle," +
                                "businessAddress,homeAddress,otherAddress",
                        ).get(),
                )

            // 2. All contact folders — paged to handle any number of folders
            val allFolders = mutableListOf<ContactFolder>()
            // First page of at most 20 folders; the loop below follows nextPage until there is
            // none.
            var folderPage =
                graphClient
                    .me()
                    .contactFolders()
                    .buildRequest(mutableOf("top" to 20))
                    .get()
            while (folderPage != null) {
                allFolders.addAll(folderPage.currentPage)
                // The loop stops when there is no next page or its request returns null; a null
                // never replaces the current page.
                folderPage =
                    folderPage
                        .nextPage
                        ?.buildRequest()
                        ?.get() ?: break
            }

            // 3. Fetch contacts from each folder and its direct child folders
            val folderContacts = mutableListOf<Contact>()
            for (folder in allFolders) {
                folder.id?.let { folderContacts.addAll(fetchFolderContacts(folderId = it)) }
                // Only children already on the folder object are visited, and only their first
                // page; grandchildren are not fetched. A null childFolders is skipped.
                folder.childFolders?.currentPage?.forEach { child ->
                    child.id?.let {
                        folderContacts.addAll(
                            fetchFolderContacts(folderId = it),
                        )
                    }
                }
            }

            // The default list comes first, then folder contacts in folder order. The same contact
            // can appear more than once.
            allContacts + folderContacts
        }

    /**
     * Fetches all contacts within a specific folder, handling OData pagination.
     *
     * Returns an empty list if no request builder is given for [folderId].
     * Does not look into child folders.
     */
    fun fetchFolderContacts(folderId: String): List<Contact> {
        // A null builder for folderId ends the call with an empty list and sends no request.
        val builder =
            graphClient
                .me()
                .contactFolders()
                .byId(folderId)
                ?: return emptyList<Contact>()

        return collectContacts(
            builder
                .contacts()
                .buildRequest(mutableOf("top" to 100))
                .select(
                    "id,displayName,givenName,surname," +
                        "mobilePhone,businessPhones,homePhones," +
                        "emailAddresses,companyName,jobTitle," +
                        "businessAddress,homeAddress,otherAddress",
                ).get(),
        )
    }

    /**
     * Searches organization contacts by display name using eventual consistency.
     *
     * Returns all matched [OrgContact] objects across all pages, or an empty list if none match.
     */
    fun searchOrgContacts(accessToken: String, query: String) =
        run {
            this.accessToken = accessToken
            // The same two options as searchUsers. Microsoft Graph accepts $search on directory
            // objects only with ConsistencyLevel set to eventual.
            val options =
                LinkedList<Option>().apply {
                    add(HeaderOption("ConsistencyLevel", "eventual"))
                    // The value is quoted as a whole; for example, query ann sends
                    // $search="displayName:ann".
                    add(QueryOption("\$search", "\"displayName:$query\""))
                }
            val all = mutableListOf<OrgContact>()
            var page: OrgContactCollectionPage? =
                graphClient
                    .contacts()
                    .buildRequest(options)
                    .select(
                        "addresses,displayName,givenName,surname," +
                            "phones,department,companyName,jobTitle,mail",
                    ).get()
            // Same paging as collectContacts: pages are appended in order until nextPage is absent
            // or returns null.
            while (page != null) { all.addAll(page.currentPage); page = page.nextPage?.buildRequest()?.get() ?: break }
            all
        }

    /**
     * Searches organization users by display name using eventual consistency.
     *
     * Returns all matched [User] objects across all pages, or an empty list if none match.
     */
    fun searchUsers(accessToken: String, query: String) =
        run {
            this.accessToken = accessToken
            val allUsers = mutableListOf<User>()
            val options =
                LinkedList<Option>().apply {
                    add(HeaderOption("ConsistencyLevel", "eventual"))
                    add(QueryOption("\$search", "\"displayName:$query\""))
                }
            // No select is given, so users come back with the service's default property set.
            var page =
                graphClient
                    .users()
                    .buildRequest(options)
                    .get()
            while (page != null) {
                allUsers.addAll(page.currentPage)
                page = page.nextPage?.buildRequest()?.get() ?: break
            }
            allUsers
        }

    /**
     * Completes at once with the current token, which is null if no fetch or search has run yet.
     */
    override fun getAuthorizationTokenAsync(requestUrl: URL) =
        CompletableFuture.completedFuture(accessToken)

    companion object {
        /**
         * Collects the items of [page] and of all the pages that follow it, in order.
         */
        fun collectContacts(page: ContactCollectionPage?): MutableList<Contact> {
            val all = mutableListOf<Contact>()
            var current = page
            while (current != null) {
                all.addAll(current.currentPage)
                val next = current.nextPage?.buildRequest()?.get() ?: break
                current = next
            }
            return all
        }

        // Each pair becomes one query option, in the given order, with its name and value
        // unchanged.
        fun mutableOf(vararg pairs: Pair<String, Any>): MutableList<QueryOption> {
            val list = mutableListOf<QueryOption>()
            for ((k, v) in pairs) {
                list.add(QueryOption(k, v))
            }
            return list
        }
    }
}
