/*
 * Resolves phone numbers and text queries to contacts by drawing on the device address book, an
 * Exchange contacts manager, a Google repository and a local contact cache. cacheContacts parses a
 * JSON array of users, gives each a digits-only normalized number and hands the list to the cache
 * without waiting. getExchangeContact looks in the cache first. On a miss it queries the device,
 * Exchange and Google sources, takes the first hit, and finally tries a single PhoneLookup query.
 * searchContacts queries the same three sources, cuts the merged list to count and returns it as a
 * JSON array string. All coroutine work runs on one shared context, and both lookup methods block
 * the calling thread through runBlocking.
 */
package com.torrovo.ngtc.sdk.core.js.handlers.impl

import android.Manifest
import android.content.Context
import android.net.Uri
import android.provider.ContactsContract
import com.google.gson.Gson
import com.torrovo.circuit.daggercore.providers.MsExchangeContactsManager
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.core.js.handlers.ExchangeConnSvcHandler
import com.torrovo.circuit.sdk.core.json.JsonManager
import com.torrovo.circuit.sdk.model.EmailAddress
import com.torrovo.circuit.sdk.model.user.PhoneNumber
import com.torrovo.circuit.sdk.model.user.User
import com.torrovo.ngtc.exchangeonline.PhoneType
import com.torrovo.ngtc.user.search.ExchangeContact
import evrovio.GoogleRepositoryImpl
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import net.mirivio.protobuf.user.PhoneNumber.Type
import org.json.JSONException
import unnamed.AppDispatchers
import unnamed.AppScopes
import unnamed.ContactCacheRepository
import unnamed.PermissionUtil

/**
 * Merged results are always ordered device contacts first, then Exchange, then Google, so taking
 * the first entry of a merged list favours device contacts.
 */
internal class DefaultExchangeConnSvcHandler(private val context: Context,
                                           private val jsonManager: JsonManager,
                                           private val phoneContactsManager: MsExchangeContactsManager,
                                           private val googleRepository: GoogleRepositoryImpl,
                                           private val dispatchers: AppDispatchers,
                                           private val cacheRepository: ContactCacheRepository) : ExchangeConnSvcHandler {

    /**
     * Despite its name this is a CoroutineContext and not a scope. Each CoroutineScope(...) call
     * in this class wraps this same context, so launched and async work shares its dispatcher and
     * the element returned by AppScopes.newJob().
     */
    private val coroutineScope: CoroutineContext = dispatchers.dispatcher + AppScopes.newJob()

    /**
     * Cache the specified contacts
     */
    override fun cacheContacts(contacts: String): String {
        Log.i(TAG, "cacheContacts()")
        Log.i(TAG, "contacts String: $contacts")
        // Parsing happens before the try block, so a malformed JSON string throws straight to the
        // caller instead of being logged.
        val contactsListFromJson = Gson().fromJson(
                contacts,
                Array<User>::class.java).toList()
        Log.i(TAG, "contactsListFromJson: $contactsListFromJson")

        try {
            for (userIter in contactsListFromJson) {
                // The first entry of phoneNumbers is preferred, and the phoneNumber field is used
                // only when that gives null. For example, "+1 (555) 010-2000" is stored as
                // "15550102000".
                var number = userIter.phoneNumbers?.firstOrNull()?.phoneNumber
                if (number == null) {
                    number = userIter.phoneNumber
                }
                // Null or empty numbers become "", so normalizedNumber is never null for a cached
                // user.
                if (number.isNullOrEmpty()) {
                    number = ""
                } else {
                    number = number.replace("\\D".toRegex(), "")
                }
                userIter.normalizedNumber = number
            }
            Log.i(TAG, "contacts to cache: $contactsListFromJson")
            // The insert is fire-and-forget, so this method can return before the rows are
            // written. An exception thrown inside the coroutine is not caught by the surrounding
            // try.
            CoroutineScope(coroutineScope).launch(dispatchers.dispatcher) {
                cacheRepository.insert(contactsListFromJson)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(TAG, e.stackTraceToString())
        }
        // The return value is always an empty string, whether caching succeeded or failed.
        return ""
    }

    /**
     * Returns null for an empty number. Otherwise it tries the cache, then the merged external
     * sources, then a PhoneLookup query, and returns the first of these that yields a contact.
     */
    override fun getExchangeContact(phoneNumber: String): ExchangeConnSvcHandler.ExchangeUser? {
        Log.i(TAG, "getExchangeContact")
        if (phoneNumber.isNotEmpty()) {
            // Device contacts are read in exact-match mode before the cache is checked. This read
            // happens even when the cache later answers.
            val localContacts = if (PermissionUtil.hasPermissions(context, arrayOf(Manifest.permission.READ_CONTACTS))) getPhoneContacts(phoneNumber, true) else {
                Log.w(TAG, "getDisplayName: READ_CONTACTS permission is not granted")
                listOf()
            }
            Log.d(TAG, "phone number: $phoneNumber")
            // Blocks the calling thread until the cache answers. orEmpty() turns a null result
            // into an empty list, so the checks below need no null test.
            val cachedContacts = runBlocking {
                withContext(coroutineScope) {
                    cacheRepository.getContactItem(phoneNumber).orEmpty()
                }
            }
            Log.i(TAG, "contacts fetched from DB: $cachedContacts")

            var contacts: List<ExchangeContact> = listOf()
            // The external sources are queried only on a cache miss. After a cache hit, contacts
            // stays empty and the cache branch below returns.
            if (cachedContacts.isNullOrEmpty()) {
                contacts = runBlocking {
                    CoroutineScope(coroutineScope).async {
                        // The Exchange and Google fetches start together on the dispatcher. The
                        // merged order stays device, Exchange, Google whichever fetch finishes
                        // first.
                        val deferredMsContacts = async(dispatchers.dispatcher) {
                            fetchMsExchangeContacts(phoneNumber, true)
                        }
                        val deferredGoogleContacts = async(dispatchers.dispatcher) {
                            fetchGoogleContacts(phoneNumber, true)
                        }
                        val msContacts = deferredMsContacts.await()
                        val localAndMsContacts = localContacts.plus(msContacts)
                        localAndMsContacts + deferredGoogleContacts.await()
                    }.await()
                }
            }

            Log.i(TAG, "contacts fetched from external services: $contacts")

            // A cache hit wins over everything else, and only its first row is used. Null flags in
            // the cached row are reported as false.
            if (cachedContacts.isNotEmpty()) {
                val userFromCache = cachedContacts.first()
                return ExchangeUserData(
                    userFromCache.displayName ?: "",
                    userFromCache.originUserId ?: "",
                    userFromCache.originType ?: "",
                    userFromCache.phoneNumbers,
                    userFromCache.isExchangeContact ?: false,
                    userFromCache.isExchangeOnlineContact ?: false,
                    userFromCache.isExchangeOnPremContact ?: false,
                    userFromCache.isExchangeGoogleContact ?: false)
            }

            // The first merged contact is returned. Because of the merge order, this is a device
            // contact whenever one matched.
            if (!contacts.isNullOrEmpty()) {
                val firstContact = contacts.first()
                return ExchangeUserData(
                    firstContact.displayName ?: "",
                    firstContact.originUserId ?: "",
                    firstContact.originType ?: "",
                    firstContact.phoneNumbers,
                    firstContact.isExchangeContact,
                    firstContact.isExchangeOnlineContact,
                    firstContact.isExchangeOnPremContact,
                    firstContact.isExchangeGoogleContact)
            }

            // This last fallback runs only when the cache and all three sources returned nothing.
            // It needs READ_CONTACTS and reads just the first PhoneLookup row.
            if (PermissionUtil.hasPermissions(context, arrayOf(Manifest.permission.READ_CONTACTS))) {
                val contact = getPhoneLookupContact(phoneNumber, true)
                if (contact != null) {
                    return ExchangeUserData(contact.firstName!!, "", "", null, false, false, false, false)
                }
            }
        }

        return null
    }

    /**
     * Maps Exchange results to ExchangeContact. For example, OTHERFAX, HOMEFAX and BUSINESSFAX all
     * become FAX, BUSINESS becomes WORK, and any unlisted phone type becomes OTHER.
     */
    private suspend fun fetchMsExchangeContacts(
        searchNumber: String,
        isLookForExactNumber: Boolean
    ): List<ExchangeContact> {
        Log.i(TAG, "getMsExchangeContacts: isLookForExactNumber=$isLookForExactNumber")

        val msPhoneContacts = phoneContactsManager.getSearchResult(searchNumber)

        val oemContacts: MutableList<ExchangeContact> = mutableListOf()
        for (iter in msPhoneContacts) {
            val phoneList = iter.phones.map {
                com.torrovo.circuit.sdk.model.user.PhoneNumber(
                    when (it.phoneType) {
                        PhoneType.OTHERFAX, PhoneType.HOMEFAX, PhoneType.BUSINESSFAX -> Type.FAX
                        PhoneType.BUSINESS -> Type.WORK
                        PhoneType.MOBILE -> Type.MOBILE
                        PhoneType.HOME -> Type.HOME
                        else -> Type.OTHER }, it.number)
            }.toMutableList()

            // In exact mode, a contact is skipped unless at least one of its numbers passes
            // containsMatchingNumber. A contact with no phones is always skipped in that mode.
            if (isLookForExactNumber && !containsMatchingNumber(searchNumber, phoneList as ArrayList<PhoneNumber>)) continue

            // Use the first e-mail address if contactId is empty
            var id = iter.contactId
            // When emails is empty, firstOrNull() gives null and its toString() is "null". The id
            // then becomes "nullexOnPrem".
            if (id.isEmpty()) {
                id = iter.emails.firstOrNull().toString() + "exOnPrem"
            }

            // The origin type string is taken only from isOnline, and the two Exchange flags
            // passed below are set from the same value.
            val ecType = if (iter.isOnline) "EXCHANGE_ONLINE" else "EXCHANGE_ON_PREM"

            val emailAddresses = iter.emails.map {email ->
                EmailAddress(email.address, email.type)
            }.toMutableList()

            // The raw contactId, which may be empty, goes in the first slot, and the fallback id
            // goes in the later slot. The name falls back from displayName to givenName to "".
            val exchangeContact = ExchangeContact(iter.contactId,
                iter.displayName ?: iter.givenName ?: "",
                iter.displayName ?: iter.givenName ?: "",
                phoneList, emailAddresses, id, ecType,
                isExchangeOnlineContact = iter.isOnline, isExchangeOnPremContact = !iter.isOnline)

            oemContacts.add(exchangeContact)
        }
        Log.i(TAG, "getMsExchangeContacts: number of matched contacts: ${oemContacts.size}")

        return oemContacts
    }

    /**
     * Maps Google search results to ExchangeContact. Each result is marked only as a Google
     * contact, with both Exchange flags false.
     */
    private suspend fun fetchGoogleContacts(
        searchNumber: String,
        isLookForExactNumber: Boolean
    ): List<ExchangeContact> {
        Log.i(TAG, "getGoogleContacts: isLookForExactNumber=$isLookForExactNumber")

        val googleResponse = withContext(dispatchers.dispatcher) {
            googleRepository.getGoogleSearchResult(searchNumber)
        }

        val googleContacts: MutableList<ExchangeContact> = mutableListOf()
        for (iter in googleResponse) {
            // A null phones list gives an empty list. A null type is passed through as a null Type
            // instead of OTHER. For example, "workMobile" maps to MOBILE_WORK.
            val phoneList = iter.phones?.map {
                com.torrovo.circuit.sdk.model.user.PhoneNumber(
                    it?.type?.let { type ->
                        when (type) {
                            "work" -> Type.WORK
                            "home" -> Type.HOME
                            "workFax" -> Type.FAX
                            "otherFax" -> Type.FAX
                            "homeFax" -> Type.FAX
                            "workMobile" -> Type.MOBILE_WORK
                            "mobile" -> Type.MOBILE
                            else -> Type.OTHER }
                    }, it?.value)
            }?.toMutableList() ?: mutableListOf()

            // This is the same exact-match filter as for Exchange, so a Google contact without
            // phones is dropped in exact mode.
            if (isLookForExactNumber && !containsMatchingNumber(searchNumber, phoneList as ArrayList<PhoneNumber>)) continue

            // The first name entry's displayName is preferred, then its displayNameLastFirst, then
            // "".
            val displayName = iter.names?.firstOrNull()?.displayName ?: iter.names?.firstOrNull()?.displayNameLastFirst  ?: ""

            // Keeps the text before the first "/", or the whole id when there is none. For
            // example, "a/b" becomes "a" and "abc" stays "abc".
            val id = iter.id.substringBefore("/", iter.id)
            val ecType = "IS_GOOGLE_CONTACT"

            // Email types are matched case-sensitively against "WORK" and "HOME", so any other
            // spelling becomes OTHER. Null emails give an empty list, and a null address becomes
            // "".
            val emailAddresses = iter.emails?.map {email ->
                EmailAddress(
                    email?.value ?: "",
                    when (email?.type) {
                        "WORK" -> Type.WORK
                        "HOME" -> Type.HOME
                        else -> Type.OTHER
                    }
                )
            }.orEmpty().toMutableList()

            // The full resource id goes in the first slot, and the trimmed id goes in the later
            // slot.
            val freeLookContact = ExchangeContact(iter.id,
                displayName,
                displayName, phoneList, emailAddresses, id, ecType,
                isExchangeOnlineContact = false, isExchangeOnPremContact = false, isExchangeGoogleContact = true)
            googleContacts.add(freeLookContact)
        }
        Log.i(TAG, "getGoogleContacts: number of matched contacts: ${googleContacts.size}")

        return googleContacts
    }

    /**
     * Returns "" (not "[]") for an empty query. Otherwise it returns a JSON array of at most count
     * contacts. A negative count makes take() throw IllegalArgumentException.
     */
    override fun searchContacts(
        query: String,
        isLookForExactNumber: Boolean,
        count: Int
    ): String {
        Log.i(TAG,
            "searchContacts: query=$query, isLookForExactNumber=$isLookForExactNumber, count=$count")
        if (query.isEmpty()) {
            return ""
        }
        return runBlocking {
            CoroutineScope(coroutineScope).async {
                // Reading device contacts happens inside the async block, before the two remote
                // fetches are started.
                val localContacts = if (PermissionUtil.hasPermissions(context, arrayOf(Manifest.permission.READ_CONTACTS))) getPhoneContacts(query, isLookForExactNumber) else {
                    Log.w(TAG, "searchContacts: READ_CONTACTS permission is not granted")
                    listOf()
                }

                // Both remote fetches use the caller's isLookForExactNumber. This differs from
                // getExchangeContact, which always passes true.
                val deferredMsContacts = async(dispatchers.dispatcher) { fetchMsExchangeContacts(query, isLookForExactNumber) }
                val deferredGoogleContacts = async(dispatchers.dispatcher) { fetchGoogleContacts(query, isLookForExactNumber) }

                val msContacts = deferredMsContacts.await()
                val localAndMsContacts = localContacts.plus(msContacts)
                // count is applied after merging, so device contacts fill the result first and
                // Google contacts are the first to be cut.
                val allContacts = (localAndMsContacts + deferredGoogleContacts.await()).take(count)

                // A contact whose JSON conversion throws JSONException is logged and dropped, so
                // the array can hold fewer than count entries.
                val responseArr = allContacts.mapNotNull {
                    try {
                        jsonManager.createJson(it)
                    } catch (e: JSONException) {
                        Log.e(TAG, e)
                        null
                    }
                }
                Log.i(TAG, "allContacts: $allContacts")
                "[${responseArr.joinToString(",")}]"
            }.await()
        }
    }

    /**
     * Queries PhoneLookup for searchNumber and uses the first row only. A contact is built only
     * when isLookForExactNumber is true and that row passes isFoundNumberSmallAndNotEqual; with
     * false, the result is always null.
     */
    private fun getPhoneLookupContact(searchNumber: String, isLookForExactNumber: Boolean): ExchangeContact? {
        Log.i(TAG, "searchNumber: $searchNumber")

        // The three-character prefix serves only the log and this check, and it is empty only when
        // searchNumber is empty.
        val searchNumberPrefix = searchNumber.take(3)
        Log.i(TAG, "getPhoneLookupContact(): searchNumberPrefix=$searchNumberPrefix, isLookForExactNumber=$isLookForExactNumber")
        if (searchNumberPrefix.isEmpty()) {
            Log.i(TAG, "searchNumberPrefix is empty");
            return null;
        }

        // The number is URI-encoded so that characters such as "+" or "#" survive as one path
        // segment.
        val uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(searchNumber))
        val cursor = context.getContentResolver().query(
                uri,
                PHONE_LOOKUP_PROJECTION,
                null,
                null,
                null
        )

        var idColIndex = -1;
        var displayNameColIndex = -1;
        var phoneColIndex = -1;

        var contact: ExchangeContact? = null
        // A cursor that is null or empty leads to the else branch and a null result.
        if (cursor != null && cursor.moveToFirst()) {
            idColIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup._ID);
            displayNameColIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            phoneColIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.NUMBER);

            val contactId = cursor.getInt(idColIndex);
            val displayName = cursor.getString(displayNameColIndex)
            // A row without a display name yields null instead of an unnamed contact.
            if (displayName == null) {
                cursor.close();
                return null;
            }
            val phoneNumber = cursor.getString(phoneColIndex)
            cursor.close();
            // The row is rejected only when the search has 1 to 6 digits and differs from the
            // stored number. For example, a search of "1234" against "12345" is rejected, while an
            // 11-digit search is always accepted.
            if (isLookForExactNumber && !isFoundNumberSmallAndNotEqual(searchNumber, phoneNumber)) {
                Log.i(TAG, "getPhoneLookupContact(): Contact was found")
                // The type is fixed as MOBILE because PHONE_LOOKUP_PROJECTION requests no phone
                // type column.
                val number = com.torrovo.circuit.sdk.model.user.PhoneNumber(
                        Type.MOBILE, phoneNumber)

                contact = ExchangeContact(contactId.toString(), displayName, displayName, arrayListOf(number),
                        isLocalContact = true)
            }
        } else {
            cursor?.close()
            Log.i(TAG, "getPhoneLookupContact(): Contact wasn't found")
        }

        return contact
    }

    /**
     * Reads matching phone rows and groups consecutive rows with the same lookup key into one
     * contact. It then drops contacts whose numbers overlap an earlier contact's numbers.
     */
    private fun getPhoneContacts(searchNumber: String, isLookForExactNumber: Boolean): List<ExchangeContact> {
        Log.i(TAG, "getPhoneContacts(): searchNumberPrefix=${searchNumber.take(3)}, isLookForExactNumber=$isLookForExactNumber")

        // The search_phone_number parameter is passed to the filter URI to search by phone number.
        val uri = Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_FILTER_URI, Uri.encode(searchNumber))
                .buildUpon()
                .appendQueryParameter("search_phone_number", "1")
                .build()

        // Rows are sorted by lookup key. The grouping loop relies on this, because it only
        // compares each row's key with the previous key.
        val cursor = context.getContentResolver().query(
                uri,
                CONTACT_PROJECTION,
                null,
                null,
                lookupkeyCol
        )

        var idColIndex = -1;
        var lookupkeyColIndex = -1;
        var displayNameColIndex = -1;
        var phoneColIndex = -1;
        var phoneTypeIndex: Int;


        // This single accumulator is reused. It is replaced with a new instance only after a
        // finished contact has been added to the list.
        var contact = ExchangeContact()
        val contacts: MutableList<ExchangeContact> = mutableListOf()
        var lookupKey: String? = null;
        if (cursor != null && cursor.moveToFirst()) {
            idColIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID)
            lookupkeyColIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY)
            displayNameColIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
            phoneColIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
            phoneTypeIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);

            do {
                val contactId = cursor.getInt(idColIndex);
                val newLookUpKey = cursor.getString(lookupkeyColIndex);
                val displayName = cursor.getString(displayNameColIndex)
                val phoneNumberStr = cursor.getString(phoneColIndex)
                val phoneTypeInt = cursor.getInt(phoneTypeIndex)
                // Android phone type constants are mapped to the model's Type. For example,
                // TYPE_FAX_HOME becomes FAX, and unlisted types become OTHER.
                val phoneTypeStr = when(phoneTypeInt) {
                    ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE -> Type.MOBILE_WORK
                    ContactsContract.CommonDataKinds.Phone.TYPE_WORK -> Type.WORK
                    ContactsContract.CommonDataKinds.Phone.TYPE_HOME -> Type.HOME
                    ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE -> Type.MOBILE
                    ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK -> Type.FAX
                    ContactsContract.CommonDataKinds.Phone.TYPE_OTHER_FAX -> Type.FAX
                    ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME -> Type.FAX
                    else -> Type.OTHER }
                val originUserId = "android_$contactId"

                // A rejected row is skipped, and reading goes on with the later rows.
                if (isLookForExactNumber && isFoundNumberSmallAndNotEqual(searchNumber, phoneNumberStr)) continue

                // A new lookup key closes the previous contact, if there is one, and starts a new
                // contact. The id and name come from the first accepted row of each key.
                if (lookupKey != newLookUpKey) {
                    if (lookupKey != null) {
                        contacts.add(contact)
                        contact = ExchangeContact()
                    }
                    contact.userId = contactId.toString()
                    lookupKey = newLookUpKey;
                    contact.firstName = displayName;
                    contact.displayName = displayName;
                    contact.isLocalContact = true;
                    contact.originUserId = originUserId;
                    contact.originType = "LOCAL_CONTACT";
                }

                val phoneNumber = com.torrovo.circuit.sdk.model.user.PhoneNumber(
                    phoneTypeStr, phoneNumberStr)
                // Every accepted row adds its number, so a contact with three matching rows
                // carries three numbers.
                contact.phoneNumbers.add(phoneNumber)

            } while(cursor.moveToNext())

            // The last contact is still open after the loop, so it is added here. If every row was
            // rejected, lookupKey stays null and nothing is added.
            if (lookupKey != null) {
                contacts.add(contact)
            }

        }
        cursor?.close()

        Log.i(TAG, "getPhoneContacts(): number of matched contacts: ${contacts.size}")
        // Skip contacts sharing a phone number with an earlier contact
        val seenNumbers = mutableSetOf<String>()
        // Contacts and their numbers are copied first. Then a contact is kept only if none of its
        // numbers was seen in an earlier kept contact. For example, with A {111,222} and B
        // {222,333}, B is dropped, and 333 is not recorded because B was rejected.
        val uniqueContacts = contacts.map { it.copy(phoneNumbers = it.phoneNumbers.map {
            it.copy(it.type, it.phoneNumber)
        }.toMutableList())}.filter { uniqueCandidate ->
            val numbers = uniqueCandidate.phoneNumbers.mapNotNull { num -> num.phoneNumber }.toSet()
            if (numbers.any { it in seenNumbers }) {
                false
            } else {
                seenNumbers.addAll(numbers)
                true
            }
        }.distinct()
        return uniqueContacts
    }

    companion object {
        private const val TAG = "DefaultExchangeConnSvcHandler"
        /**
         * Search strings with 1 to 6 digits count as short, and only short searches require an
         * exact digit match.
         */
        private val SHORT_NUMBER_LENGTH_RANGE = 1..6
        /**
         * Column positions are looked up by name, so the order in this array does not matter.
         */
        private val CONTACT_PROJECTION: Array<String> = arrayOf(ContactsContract.CommonDataKinds.Phone._ID,
                ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.TYPE,
        )
        /**
         * Used as the sort order of the phone query, which keeps each contact's rows adjacent.
         */
        private const val lookupkeyCol: String = ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY

        private val PHONE_LOOKUP_PROJECTION: Array<String> = arrayOf(ContactsContract.PhoneLookup._ID,
                ContactsContract.PhoneLookup.DISPLAY_NAME,
                ContactsContract.PhoneLookup.NUMBER
        )

        /**
         * Compares digits only. The function returns true only when the search has 1 to 6 digits
         * and differs from the candidate's digits. A null candidate counts as different, so a
         * short search rejects it.
         */
        private fun isFoundNumberSmallAndNotEqual(searchNumber: String, currentNumber: String?): Boolean {
            val searchNumericNumber = searchNumber.replace(Regex("[^0-9]"), "")
            val currentNumericNumber = currentNumber?.replace(Regex("[^0-9]"), "")
            val result = searchNumericNumber.length in SHORT_NUMBER_LENGTH_RANGE
                    && searchNumericNumber != currentNumericNumber
            Log.i(TAG, "isFoundNumberSmallAndNotEqual(): $result")
            return result
        }

        // True if at least one number is not rejected by isFoundNumberSmallAndNotEqual
        private fun containsMatchingNumber(searchNumber: String, phones: ArrayList<PhoneNumber>): Boolean {
            // An empty list gives false, so in exact mode a contact with no numbers never matches.
            return phones.firstOrNull { !isFoundNumberSmallAndNotEqual(searchNumber, it.phoneNumber) } != null
        }
    }

    /**
     * Returns the constructor values unchanged through the interface getters. phoneNumbers is
     * exposed only as a public property.
     */
    class ExchangeUserData(private val displayName: String,
                           private val originUserId: String?,
                           private val originType: String?,
                           val phoneNumbers: List<com.torrovo.circuit.sdk.model.user.PhoneNumber>?,
                           private val isExchangeContact: Boolean,
                           private val isExchangeOnlineContact: Boolean,
                           private val isExchangeOnPremContact: Boolean,
                           private val isExchangeGoogleContact: Boolean
    ) : ExchangeConnSvcHandler.ExchangeUser {

        override fun displayName(): String = displayName

        override fun isExchangeContact(): Boolean = isExchangeContact

        override fun isExchangeGoogleContact(): Boolean = isExchangeGoogleContact

        override fun isExchangeOnPremContact(): Boolean = isExchangeOnPremContact

        override fun isExchangeOnlineContact(): Boolean = isExchangeOnlineContact

        override fun originType(): String? = originType

        override fun originUserId(): String? = originUserId
    }
}
