/*
 * Searches contacts in Microsoft Graph and an on-premises Exchange Web Services server, and maps
 * each result into MsExchangeContact. getSearchResult picks the sources from the query's shape and
 * merges them. Graph results are passed through filterMatchingContacts, which also removes
 * duplicates; on-premises results are appended after it. The user's own Graph contacts and the
 * last org-contact search are held in instance lists until resolveParameters clears them. Each
 * Graph fetch runs on the IO dispatcher and returns nothing when there is no token; fetch errors
 * are logged and produce an empty list.
 */
package io.github.solrotor.exchange.online.graph

import android.content.Context
import android.preference.PreferenceManager

import com.microsoft.graph.models.Contact
import com.microsoft.graph.models.OrgContact
import com.microsoft.graph.models.User
import com.microsoft.graph.models.PhoneType as GraphPhoneType
import com.torrovo.circuit.daggercore.providers.ExchangeWebServiceHelper
import com.torrovo.circuit.daggercore.providers.MSALSessionProvider
import com.torrovo.circuit.daggercore.providers.MsExchangeContactsManager
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.model.EmailAddress
import com.torrovo.ngtc.exchangeonline.PhoneType
import com.torrovo.ngtc.exchangeonline.PhysicalAddressType

import kotlinx.coroutines.withContext

import microsoft.exchange.webservices.data.core.service.item.Contact as EwsContact
import net.mirivio.protobuf.user.PhoneNumber

import unnamed.AppDispatchers
import unnamed.ContactsProvider
import unnamed.ContactConverter
import unnamed.GraphMapper
import unnamed.MsExchangeContact
import unnamed.MsExchangePhoneData
import unnamed.PhysicalAddress2

/**
 * Implements MsExchangeContactsManager; the context is used only to open the default shared
 * preferences.
 */
class MsExchangeContactsManagerImpl(
    private val msalSessionProvider: MSALSessionProvider,
    private val graphService: ContactsProvider,
    private val contactConverter: ContactConverter,
    private val graphMapper: GraphMapper,
    private val dispatchers: AppDispatchers,
    context: Context,
    private val msExchangeWebServiceHelper: ExchangeWebServiceHelper
) : MsExchangeContactsManager {

    /**
     * Filled once by getOnlineContacts and handed back by reference on later calls;
     * resolveParameters clears it.
     */
    private val cachedOnlineContacts = mutableListOf<MsExchangeContact>()
    /**
     * Holds the org-contact results for the query text kept in cachedGlobalQuery; the two are set
     * together in getOnlineGlobalContacts.
     */
    private val cachedGlobalContacts = mutableListOf<MsExchangeContact>()
    private var cachedSearchResult: MutableMap<String, List<MsExchangeContact>> = hashMapOf()
    private var cachedGlobalQuery: String? = null

    /**
     * Read for the two keys below; no value is written from this class.
     */
    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)

    companion object {
        private const val LOG_TAG = "MsExchangeContactsManagerImpl"
        // When true, the on-premises lookups call initService on a helper that reports itself
        // unavailable instead of returning nothing; it defaults to false.
        private const val EXCHANGE_ON_PREM_ONLINE_PREF_KEY = "exchange_on_prem"
        // Optional value copied into the Graph client's serviceRoot before each search.
        private const val GRAPH_SERVICE_ROOT_PREF_KEY = "graph_service_root"
    }

    /**
     * Picks the sources by the query's form, then concatenates their results in a fixed order that
     * later deduplication depends on.
     */
    override suspend fun getSearchResult(query: String): List<MsExchangeContact> {

        Log.d(LOG_TAG, "getSearchResult(): query = $query")
        // The Graph service's root where the settings give one; the client's own is Microsoft's.
        prefs.getString(GRAPH_SERVICE_ROOT_PREF_KEY, null)?.let { graphService.graphClient.serviceRoot = it }
        // All whitespace goes where a number is left, so "+1 555 0100" becomes "+15550100"; a name
        // such as "Lena Ott" is only trimmed.
        val trimmedQuery = query.filterNot { it.isWhitespace() }.let { if (it.matches("^\\+?\\d+$".toRegex())) it else query.trim() }
        Log.d(LOG_TAG, "getSearchResult(): trimmedQuery = $trimmedQuery")

        // The branch tests the raw query, not trimmedQuery, so "+15550100" takes the phone path
        // while "+1 555 0100" takes the name path with the trimmed "+15550100".
        val searchResult = if (query.matches("^\\+?\\d+$".toRegex())) {
            // Phone path: only the user's own Graph contacts are filtered; on-premises private
            // results are appended as EWS returns them.
            filterMatchingContacts(trimmedQuery, getOnlineContacts()) + getOnPremisesPrivateContacts(trimmedQuery)
        } else {
            // Name path: the first occurrence survives deduplication, so an org contact beats an
            // identical own contact, which beats an identical directory user.
            filterMatchingContacts(
                trimmedQuery, getOnlineGlobalContacts(trimmedQuery)
                        + getOnlineContacts()
                        + getMSOnlineUsers(trimmedQuery))
            .plus(getOnPremisesGlobalContacts(trimmedQuery))
            .plus(getOnPremisesPrivateContacts(trimmedQuery))
        }

        return searchResult
    }

    /**
     * Clearing both lists forces the next search to refetch; cachedGlobalQuery stays set, but an
     * empty list already fails the cache test.
     */
    override fun resolveParameters() {
        Log.i(LOG_TAG, "resolveParameters()")
        cachedOnlineContacts.clear()
        cachedGlobalContacts.clear()
    }

    private suspend fun getOnlineContacts(): List<MsExchangeContact> {
        Log.i(
            LOG_TAG, "getOnlineContacts(): token granted = " +
                    msalSessionProvider.isAuthenticationTokenGranted()
        )

        // The token check comes before the cache, so without a token even cached contacts are not
        // returned.
        val token = msalSessionProvider.getToken() ?: return listOf()

        // A fetch that yields zero contacts leaves the cache empty, so every later call fetches
        // again.
        if (cachedOnlineContacts.isNotEmpty()) {
            return cachedOnlineContacts
        }

        // fetch contacts on the IO dispatcher
        val contacts = withContext(dispatchers.io) {
            try {
                // Exceptions are logged and treated as an empty contact list, so one failing
                // source does not stop the other sources.
                graphService.fetchAllContacts(token)
            } catch (exception: Exception) {
                Log.e(LOG_TAG, exception)
                emptyList<Contact>()
            }
        }

        Log.i(LOG_TAG, "getOnlineContacts(): contacts count = ${contacts.size}")

        // Phones are added in mobile, business, home order, and each address only when present;
        // every email gets type OTHER.
        cachedOnlineContacts.addAll(contacts.map { contact ->
            Log.i("GraphMapper", "Contact Email object: ${contact.emailAddresses}")
            MsExchangeContact(
                contactId = contact.id.orEmpty(),
                displayName = contact.displayName,
                givenName = contact.givenName,
                surname = contact.surname,
                phones = mutableListOf<MsExchangePhoneData>().apply {
                    contact.mobilePhone?.let { add(MsExchangePhoneData(number = it, phoneType = PhoneType.MOBILE)) }
                    contact.businessPhones?.forEach { add(MsExchangePhoneData(number = it, phoneType = PhoneType.BUSINESS)) }
                    contact.homePhones?.forEach { add(MsExchangePhoneData(number = it, phoneType = PhoneType.HOME)) }
                },
                emails = contact.emailAddresses?.map { EmailAddress(address = it.address, type = PhoneNumber.Type.OTHER) }
                    ?: listOf(),
                company = contact.companyName,
                jobTitle = contact.jobTitle,
                addresses = mutableListOf<PhysicalAddress2>().apply {
                    contact.businessAddress?.let { add(graphMapper.toPhysicalAddress(physicalAddress = it, physicalAddressType = PhysicalAddressType.BUSINESS)) }
                    contact.homeAddress?.let { add(graphMapper.toPhysicalAddress(physicalAddress = it, physicalAddressType = PhysicalAddressType.HOME)) }
                    contact.otherAddress?.let { add(graphMapper.toPhysicalAddress(physicalAddress = it, physicalAddressType = PhysicalAddressType.OTHER)) }
                },
                isOnline = true
            )
        })

        // Returns the cache list itself, not a copy.
        return cachedOnlineContacts
    }

    private suspend fun getOnlineGlobalContacts(query: String): List<MsExchangeContact> {
        Log.i(
            LOG_TAG, "getOnlineGlobalContacts(): token granted = " +
                    msalSessionProvider.isAuthenticationTokenGranted()
        )

        val token = msalSessionProvider.getToken() ?: return listOf()

        // Once filled, this list is returned for later calls with the same query text, until
        // resolveParameters clears it.
        if (cachedGlobalContacts.isNotEmpty() && query == cachedGlobalQuery) {
            return cachedGlobalContacts
        }

        // fetch organization contacts on the IO dispatcher
        val globalContacts = withContext(dispatchers.io) {
            try {
                graphService.searchOrgContacts(token, query)
            } catch (exception: Exception) {
                Log.e(LOG_TAG, exception)
                emptyList<OrgContact>()
            }
        }

        Log.i(LOG_TAG, "getOnlineGlobalContacts(): global contacts count = ${globalContacts.size}")

        // The query is recorded even when the search found nothing; an empty list then fails the
        // cache test and the same query is fetched again.
        cachedGlobalContacts.clear()
        cachedGlobalQuery = query
        // Org contacts get no emails or addresses, so the filter can match them only on names,
        // phones, company or job title.
        cachedGlobalContacts.addAll(globalContacts.map { contact ->
            MsExchangeContact(
                contactId = contact.id.orEmpty(),
                displayName = contact.displayName,
                givenName = contact.givenName,
                surname = contact.surname,
                phones = mutableListOf<MsExchangePhoneData>().apply {
                    // Entries without a number are skipped. Graph's OTHER and UNEXPECTED_VALUE map
                    // to OTHER, and any other type, including null, maps to UNKNOWN.
                    contact.phones?.forEach { msPhone ->
                        msPhone.number?.let { number ->
                            add(
                                MsExchangePhoneData(
                                    number = number,
                                    phoneType = when (msPhone.type) {
                                        GraphPhoneType.MOBILE -> PhoneType.MOBILE
                                        GraphPhoneType.HOME -> PhoneType.HOME
                                        GraphPhoneType.BUSINESS -> PhoneType.BUSINESS
                                        GraphPhoneType.RADIO -> PhoneType.RADIO
                                        GraphPhoneType.PAGER -> PhoneType.PAGER
                                        GraphPhoneType.ASSISTANT -> PhoneType.ASSISTANT
                                        GraphPhoneType.OTHER_FAX -> PhoneType.OTHERFAX
                                        GraphPhoneType.BUSINESS_FAX -> PhoneType.BUSINESSFAX
                                        GraphPhoneType.HOME_FAX -> PhoneType.HOMEFAX
                                        GraphPhoneType.OTHER,
                                        GraphPhoneType.UNEXPECTED_VALUE -> PhoneType.OTHER
                                        else -> PhoneType.UNKNOWN
                                    }
                                )
                            )
                        }
                    }
                },
                emails = listOf(),
                company = contact.companyName,
                jobTitle = contact.jobTitle,
                addresses = listOf(),
                isOnline = true
            )
        })

        return cachedGlobalContacts
    }

    /**
     * If the helper is unavailable and the preference is false, this returns empty. If the
     * preference is true, it calls initService and queries without checking availability again.
     */
    private suspend fun getOnPremisesPrivateContacts(query: String): List<MsExchangeContact> {
        Log.i(LOG_TAG, "getOnPremisesPrivateContacts()")

        if (!msExchangeWebServiceHelper.isServiceAvailable) {
            Log.i(LOG_TAG, "ServiceNOTAvailable")
            if (!prefs.getBoolean(EXCHANGE_ON_PREM_ONLINE_PREF_KEY, false)) {
                return arrayListOf()
            } else {
                Log.i(LOG_TAG, "EXCHANGE_ON_PREM_ONLINE_PREF_KEY is true")
                msExchangeWebServiceHelper.initService()
            }
        }

        // fetch private contacts on the IO dispatcher
        val privateContacts = withContext(dispatchers.io) {
            // Unlike the Graph calls, this is not wrapped in try/catch, so anything it throws
            // reaches the caller of getSearchResult.
            msExchangeWebServiceHelper.findMsExchangeOnPremPrivateContacts(query)
        }

        // Items that are not EwsContact are dropped without being counted as errors.
        val mappedContacts = privateContacts?.items?.mapNotNull { item ->
            (item as? EwsContact)?.let { contactConverter.toContact(it) }
        }

        Log.i(LOG_TAG, "privateContactsSize: ${privateContacts?.items?.size}")
        Log.i(LOG_TAG, "mappedContactsSize: ${mappedContacts?.size}")

        // A null or empty mapping result becomes a fresh empty list.
        return if (mappedContacts.isNullOrEmpty()) arrayListOf() else mappedContacts
    }

    /**
     * Uses the same availability and preference gate as getOnPremisesPrivateContacts.
     */
    private suspend fun getOnPremisesGlobalContacts(query: String): List<MsExchangeContact> {
        Log.i(LOG_TAG, "getOnPremisesGlobalContacts()")

        if (!msExchangeWebServiceHelper.isServiceAvailable) {
            if (!prefs.getBoolean(EXCHANGE_ON_PREM_ONLINE_PREF_KEY, false)) {
                return arrayListOf()
            } else {
                msExchangeWebServiceHelper.initService()
            }
        }

        val globalContacts = withContext(dispatchers.io) {
            msExchangeWebServiceHelper.findMsExchangeOnPremGlobalContacts(query)
        }

        // an entry without a contact is skipped
        val mappedContacts = globalContacts?.let {
            val contacts = arrayListOf<MsExchangeContact>()
            for (entry in it) {
                // A null entry, or an entry whose contact is null, is skipped.
                val contact = entry?.contact ?: continue
                contacts.add(contactConverter.toContact(contact))
            }
            contacts
        }

        Log.i(LOG_TAG, "mappedContactsSize: ${mappedContacts?.size}")

        // A null response from the helper yields an empty list.
        return mappedContacts ?: arrayListOf()
    }

    /**
     * Directory users are not cached, so every search with a token queries Graph again.
     */
    private suspend fun getMSOnlineUsers(query: String): List<MsExchangeContact> {
        Log.i(LOG_TAG, "getMSOnlineUsers token granted = ${msalSessionProvider.isAuthenticationTokenGranted()}")

        val token = msalSessionProvider.getToken() ?: return listOf()

        // fetch ms online users on the IO dispatcher
        val contacts = withContext(dispatchers.io) {
            try {
                graphService.searchUsers(token, query)
            } catch (exception: Exception) {
                Log.e(LOG_TAG, exception)
                emptyList<User>()
            }
        }
        Log.i(LOG_TAG, "getMSOnlineUsers: users count = ${contacts.size}")
        return contacts.map { user ->
            MsExchangeContact(
                contactId = user.id ?: user.employeeId.orEmpty(),
                displayName = user.displayName,
                givenName = user.givenName,
                surname = user.surname,
                phones = mutableListOf<MsExchangePhoneData>().apply {
                    user.mobilePhone?.let { add(MsExchangePhoneData(number = it, phoneType = PhoneType.MOBILE)) }
                    user.businessPhones?.forEach { add(MsExchangePhoneData(number = it, phoneType = PhoneType.BUSINESS)) }
                },
                emails = mutableListOf<EmailAddress>().apply {
                    // The primary mail is added first with type WORK; otherMails follow with type
                    // OTHER.
                    add(EmailAddress(address = user.mail, type = PhoneNumber.Type.WORK))
                    user.otherMails?.forEach {
                        add(EmailAddress(address = it, type = PhoneNumber.Type.OTHER))
                    }
                }.toList().orEmpty(),
                company = user.companyName,
                jobTitle = user.jobTitle,
                addresses = listOf(),
                isOnline = true
            )
        }
    }

    /**
     * Returns an empty list when the input list is empty or the query is blank; otherwise it keeps
     * matching contacts and then drops duplicates.
     */
    private fun filterMatchingContacts(query: String, unfiltered: List<MsExchangeContact>): List<MsExchangeContact> {
        Log.i(LOG_TAG, "getMatchedContacts()")
        val matchedContacts = mutableListOf<MsExchangeContact>()
        if (unfiltered.isNullOrEmpty().not() && query.isNotBlank()) {
            // Removes plus signs, parentheses, whitespace and hyphens so the query can be compared
            // with phone digits. "(555) 010-0" becomes "5550100", which is found in "+1 555-0100"
            // once that number is reduced to "15550100".
            val trimmedQuery = query.replace("[+()\\s\\-]".toRegex(), "")
            unfiltered.forEach { contact ->
                if (
                // Display Name
                    contact.displayName?.contains(query, ignoreCase = true) == true ||
                    contact.givenName?.contains(query, ignoreCase = true) == true ||
                    contact.surname?.contains(query, ignoreCase = true) == true ||
                    // Phones
                    contact.phones.any { it.number.contains(query) } ||
                    contact.phones.any { it.number.replace("[^0-9]".toRegex(), "").contains(trimmedQuery) } ||
                    // Addresses
                    contact.addresses.any {
                        it.street?.contains(query, ignoreCase = true) == true
                                || it.city?.contains(query, ignoreCase = true) == true
                                || it.state?.contains(query, ignoreCase = true) == true
                                || it.postalCode?.contains(query, ignoreCase = true) == true
                                || it.country?.contains(query, ignoreCase = true) == true
                    } ||
                    // Company
                    contact.company?.contains(query, ignoreCase = true) == true ||
                    // JobTitle
                    contact.jobTitle?.contains(query, ignoreCase = true) == true ||
                    // Emails
                    contact.emails.any { it.address.equals(query, ignoreCase = true) }
                ) {
                    matchedContacts.add(contact)
                }
            }
            Log.d(LOG_TAG, "getMatchedContacts(): matched ${matchedContacts.size} contact(s)")
        }
        // Keeps the first of each group of duplicates. A later contact is dropped when it has the
        // same effective name, job title and company, and all its emails and phones appear in the
        // earlier contact. Example: A has phones [x, y] and B has [x], so B is dropped; if B had
        // [x, z], both would stay.
        val filteredContacts = mutableListOf<MsExchangeContact>()
        val removeIndices = mutableListOf<Int>()
        matchedContacts.forEachIndexed { index, contact ->
            if (index !in removeIndices) {
                for (i in (index+1) until matchedContacts.size) {
                    val currentContact = matchedContacts[i]
                    // Emails and phones are compared with equals through containsAll, in one
                    // direction only: the later contact's lists must fit inside the earlier one's.
                    if (contact.displayName() == currentContact.displayName()
                        && contact.emails.containsAll(currentContact.emails)
                        && contact.jobTitle == currentContact.jobTitle
                        && contact.company == currentContact.company
                        && contact.phones.containsAll(currentContact.phones)
                    ) {
                        removeIndices.add(i)
                    }
                }
                filteredContacts.add(contact)
            }
        }

        return filteredContacts
    }

    /**
     * Uses displayName when it is not blank, otherwise given name and surname joined by a space
     * and trimmed. Given "Lena", surname "Ott" and a blank displayName give "Lena Ott".
     */
    private fun MsExchangeContact.displayName() = if (displayName.isNullOrBlank()) {
        "$givenName $surname".trim()
    } else {
        displayName.orEmpty()
    }
}
