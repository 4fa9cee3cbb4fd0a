/*
 * Manages favorite contacts on top of a contact repository. It reads cached favorites and
 * contacts, matches a contact against the favorites by phone number, and adds or removes
 * favorites. getFavorites, extractContact, toggleFavorite and appendNewFavContact run on
 * Dispatchers.Default and wrap their results in Outcome: Empty when input is missing, Unmatched
 * when extractContact finds no favorite, and Failure from toErrorResult for any caught exception.
 * Phone numbers are compared with all whitespace removed, so "+1 555 0100" and "+15550100" match.
 * A number is flagged as a favorite when a favorite has the same number and the same contactId.
 */
package com.galdeto.unify.profile_page

import com.galdeto.unify.profile_page.repository.ContactRepositoryImpl
import com.torrovo.circuit.daggercore.providers.ContactManager
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.core.eventbus.EventBus
import com.torrovo.circuit.sdk.model.Contact
import com.torrovo.circuit.sdk.model.ContactOriginType
import com.torrovo.circuit.sdk.model.PhoneNumber
import com.torrovo.circuit.sdk.model.user.PhoneNumber as UserPhoneNumber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.mirivio.protobuf.user.PhoneNumber.Type as PhoneNumberType
import unnamed.CoroutineScopeHolder
import unnamed.Outcome

/**
 * Implements ContactManager. The cache reads, removeFavorite, setFavoritePosition,
 * getContactsByIds and deleteContactDataByOriginType simply delegate to the repository. The other
 * public methods add the matching and limit rules.
 */
class ContactManagerImpl(
    private val repository: ContactRepositoryImpl,
    private val eventBus: EventBus,
    private val applicationCoroutineScope: CoroutineScopeHolder,

) : ContactManager {

    val _tag = "ContactManagerImpl"
    /**
     * Logs the exception, then turns its text into a Failure. Only a message containing
     * res_FetchingFavoritesError (in any case) is reduced to that bare key. Every other exception,
     * including FAILED_TO_SEND ones, which are also logged at info level, carries the full
     * e.toString().
     */
    private fun toErrorResult(e: Exception, message: String): Outcome<Nothing> {
        Log.e(_tag, message, e)
        return if (e.toString().contains("FAILED_TO_SEND", true)) {
            Log.i("ContactManagerImpl", e.toString())
            Outcome.Failure(e.toString())
        } else if (e.toString().contains("res_FetchingFavoritesError", true)) {
            Outcome.Failure("res_FetchingFavoritesError")
        } else {
            Outcome.Failure(e.toString())
        }
    }



    /**
     * Passes through the repository's cached contacts unchanged. Null or an empty array is
     * returned as is.
     */
    override suspend fun getCachedContactsPromise(): Array<Contact>? {
       return repository.getCachedContactsPromise()
    }

    override suspend fun getCachedFavoritesPromise(): Array<Contact>? {
        return repository.getCachedFavoritesPromise()
    }


    /**
     * Builds the favorites list from the cached favorites. It collects their non-null contactIds,
     * fetches those contacts, and merges them with mergeContacts. It returns Empty when the cache
     * is null or empty, or when no favorite has a contactId, so getContactsByIds is never called
     * with an empty list.
     */
    override suspend fun getFavorites(): Outcome<List<Contact>> = withContext(Dispatchers.Default) {
        try {
            val favorites = repository.getCachedFavoritesPromise()
            if (favorites.isNullOrEmpty()) {
                Log.e(_tag, "No favorite contacts found.")
                return@withContext Outcome.Empty
            }

            // Favorites without a contactId are left out of the fetch, but they are still passed
            // to mergeContacts below.
            val contactIds = favorites.mapNotNull { it.contactId }
            if (contactIds.isEmpty()) {
                Log.e(_tag, "No valid contact IDs found.")
                return@withContext Outcome.Empty
            }

            Log.d(_tag, "Fetching contacts for IDs: ${contactIds.joinToString(", ")}")

            // getContactsByIds switches to Dispatchers.Default again. A null result is allowed and
            // is treated as no fetched contacts by mergeContacts.
            val contactsById: List<Contact>? = getContactsByIds(contactIds)

            Log.d(_tag, "Fetched contacts: ${contactsById?.joinToString(", ") { contact ->
                 "${contact.contactId}: ${contact.phoneNumber}"

            }}")



            val mergedList = mergeContacts(favorites, contactsById)

            return@withContext Outcome.Success(mergedList)

        } catch (e: Exception) {
            return@withContext toErrorResult(e, "Error fetching favorite contacts")
        }
    }
    // Helper function to merge contacts
    private fun mergeContacts(contacts: Array<out Contact>, contactsById: List<Contact>?): List<Contact> {
        // Each favorite whose contactId equals a fetched contact's _id gives a copy carrying the
        // favorite's _id as contactId and the favorite's phoneNumber, then the fetched contact
        // unchanged. All fetched contacts are then appended. Entries without a phone number are
        // dropped (a fetched contact holds its numbers in phoneNumbers), and distinctBy keeps the
        // first of each (contactId, phoneNumber) pair. Example: favorite {_id "f1", contactId
        // "c1", phone "123"} and fetched {_id "c1", phoneNumbers ["123"]} leave {contactId "f1",
        // "123"}.
        return (contacts
            .flatMap { contact ->
                val matchingeContacts = contactsById?.filter { it._id == contact.contactId }.orEmpty()

                // For each match, the copy is placed before the unchanged contact, so the copy is
                // the one kept if both end up with the same contactId and phoneNumber.
                matchingeContacts.map { matchedContact ->
                    matchedContact.copy(
                        contactId = contact._id,
                        phoneNumber = contact.phoneNumber
                    )
                } + matchingeContacts

            } + contactsById.orEmpty())
            .filter { it.phoneNumber != null } // Remove contacts without phone numbers
            .distinctBy { it.contactId to it.phoneNumber } // Remove duplicates based on contactId and phoneNumber
            .distinctBy { it.contactId to it.phoneNumber }
    }

    /**
     * Returns the _id of the first favorite whose number equals phoneNumber once whitespace is
     * removed and whose contactId is exactly contactId. It returns null when favorites is null or
     * nothing matches.
     */
    private fun findFavoriteId(phoneNumber: String?, contactId: String?, favorites: MutableList<out Contact>?): String? {
        return favorites?.firstOrNull {
            isSamePhoneNumber(it.phoneNumber, phoneNumber) && it.contactId == contactId
        }?._id
    }

    /**
     * Because stripWhitespace maps null to "", a null number equals both another null and an empty
     * string.
     */
    override fun isSamePhoneNumber(num1: String?, num2: String?): Boolean {
        return num1.stripWhitespace() == num2.stripWhitespace()
    }

    /**
     * Builds the displayable numbers of a contact, each flagged isFavorite when findFavoriteId
     * finds a favorite id. The phoneNumbers list is used only when the single phoneNumber is
     * empty; otherwise the single number wins. A null contact, or one with no numbers at all,
     * yields null. Example: phoneNumber "" and phoneNumbers ["+1 555", ""] give one WORK-typed
     * entry for "+1 555".
     */
    private fun extractPhoneNumbers(contact: Contact?, favorites: MutableList<out Contact>?): List<PhoneNumber>? {
        Log.d(_tag, "extractPhoneNumbers of contact: $contact")

        return when {
            // If contact has phoneNumbers and no single phoneNumber, process them
            contact?.phoneNumber.isNullOrEmpty() && !contact?.phoneNumbers.isNullOrEmpty() -> contact?.phoneNumbers
                ?.filterNot { it.phoneNumber.isNullOrEmpty() }
                ?.map { phone ->
                    val favId = if (!contact.contactId.isNullOrEmpty()) {
                        // The favorite lookup runs only when the contact has a contactId. Without
                        // one, every entry gets isFavorite false and favoriteId null.
                        findFavoriteId(phone.phoneNumber, contact.contactId, favorites)
                    } else null

                    PhoneNumber(
                        phoneNumber = phone.phoneNumber,
                        type = phone.type ?: PhoneNumberType.WORK,
                        isFavorite = !favId.isNullOrEmpty(),
                        favoriteId = favId
                    )
                }

            // Otherwise, if contact has a phoneNumber, create a list with one PhoneNumber
            !contact?.phoneNumber.isNullOrEmpty() -> {
                val favId = if (!contact?.contactId.isNullOrEmpty()) {
                    findFavoriteId(contact?.phoneNumber, contact?.contactId, favorites)
                } else null

                listOf(
                    PhoneNumber(
                        phoneNumber = contact?.phoneNumber,
                        type = contact?.numberType ?: PhoneNumberType.WORK,
                        isFavorite = !favId.isNullOrEmpty(),
                        favoriteId = favId
                    )
                )
            }

            // If neither exists, return null
            else -> null
        }
    }


    /**
     * Matches a contact to a cached favorite by phone number. On a match it returns Success with
     * the contact re-keyed to the favorite's contactId, origin type and user id. Otherwise it
     * returns Unmatched with the contact's own origin type and user id. Either way the contact's
     * numbers come with their favorite flags. A null contact gives Empty.
     */
    override suspend fun extractContact(contact: Contact?): Outcome<Pair<Contact, List<PhoneNumber>>> =
        withContext(Dispatchers.Default) {
            try {
                if (contact == null) {
                    Log.e(_tag, "extractContact with null contact")
                    return@withContext Outcome.Empty
                }

                // A null cache is treated like an empty one, so both lead to Unmatched rather than
                // Empty.
                val favorites = repository.getCachedFavoritesPromise() ?: emptyArray()
                if (favorites.isEmpty()) {
                    Log.e(_tag, "No favorite contacts found.")
                    val updatedContact = contact.copy(
                        originType = resolveOriginType(contact),
                        userId = resolveUserId(contact)
                    )
                    val phoneNumbers = extractPhoneNumbers(updatedContact, favorites.toMutableList()) ?: emptyList()
                    return@withContext Outcome.Unmatched(Pair(updatedContact, phoneNumbers))
                }

                // The single phoneNumber is tried only when it is non-empty. Any entry of
                // phoneNumbers can also match. The first favorite in cache order wins.
                val favoriteContact = favorites.firstOrNull { fav ->
                    (!contact.phoneNumber.isNullOrEmpty() && isSamePhoneNumber(fav.phoneNumber, contact.phoneNumber)) ||
                            (contact.phoneNumbers?.any { isSamePhoneNumber(fav.phoneNumber, it.phoneNumber) } == true)
                }

                if (favoriteContact != null) {
                    // Taking the favorite's contactId here lets extractPhoneNumbers find favorite
                    // ids, because findFavoriteId requires contactId equality.
                    val updatedContact = contact.copy(
                        contactId = favoriteContact.contactId,
                        originType = resolveOriginType(favoriteContact),
                        userId = resolveUserId(favoriteContact)
                    )
                    val phoneNumbers = extractPhoneNumbers(updatedContact, favorites.toMutableList()) ?: emptyList()
                    Outcome.Success(Pair(updatedContact, phoneNumbers))
                } else {
                    Log.e(_tag, "No matching favorite contact found.")
                    val updatedContact = contact.copy(
                        originType = resolveOriginType(contact),
                        userId = resolveUserId(contact)
                    )
                    val phoneNumbers = extractPhoneNumbers(updatedContact, favorites.toMutableList()) ?: emptyList()
                    Outcome.Unmatched(Pair(updatedContact, phoneNumbers))
                }
            } catch (e: Exception) {
                Log.e(_tag, "Error extracting contact", e)
                toErrorResult(e, "Failed to extract contact")
            }
        }

    /**
     * Adds a favorite and returns the repository's answer, or false when newContact is null. A
     * contact with a contactId is stored as is. Otherwise a new Contact is built from its fields:
     * its phoneNumbers with whitespace removed and a WORK default type, or, if it has none, a
     * single WORK entry holding the given phone number. The return inside let exits the whole
     * function.
     */
    private suspend fun handleAddFavorite(phoneNumber: PhoneNumber?, newContact: Contact?): Boolean {
        Log.i(_tag, "handleAddFavorite of phoneNumber: $phoneNumber")

        return newContact?.let { nContact ->
            val contact = if (!nContact.contactId.isNullOrEmpty()) nContact else null
            val newUpdatedContact = contact ?: Contact(
                username = nContact.userId,
                displayName = nContact.displayName,
                firstName = nContact.firstName,
                lastName = nContact.lastName,
                emailAddresses = nContact.emailAddresses ?: emptyList(),
                phoneNumbers = nContact.phoneNumbers?.takeIf { it.isNotEmpty() }
                    ?.map { UserPhoneNumber(type = it.type ?: PhoneNumberType.WORK, phoneNumber = it.phoneNumber.stripWhitespace()) }
                    ?: listOf(UserPhoneNumber(type = PhoneNumberType.WORK, phoneNumber = phoneNumber?.phoneNumber.stripWhitespace())),
                avatar = nContact.extAvatarUri ?: nContact.avatar,
                avatarColor = nContact.avatarColor,
                avatarLarge = nContact.avatarLarge,
                hasAvatarPicture = nContact.hasAvatarPicture,
                largeImageUri = nContact.largeImageUri,
                smallImageUri = nContact.smallImageUri,
                thumbnailImageUri = nContact.avatar,
                originType = resolveOriginType(nContact),
                userId = resolveUserId(nContact)

            )

            // A null phoneNumber becomes "", which is what the repository then receives.
            val favPhoneNumber = phoneNumber?.phoneNumber.stripWhitespace()
            Log.i(_tag, "handleAddFavorite of phoneNumber: $favPhoneNumber and newContact: $newUpdatedContact")
            return repository.addFavorite(newUpdatedContact,favPhoneNumber)
        } ?: false
    }


    /**
     * Removes every regex whitespace character, and maps null to "". Example: "+49 89 12 34"
     * becomes "+49891234".
     */
    private fun String?.stripWhitespace(): String = this?.replace("\\s".toRegex(), "") ?: ""

    /**
     * Removal needs the favoriteId stored on the PhoneNumber, as set by extractPhoneNumbers.
     * Without one, nothing is sent and the result is false.
     */
    private suspend fun handleRemoveFavorite(phoneNumber: PhoneNumber?): Boolean {
        Log.i(_tag, "handleRemoveFavorite of phoneNumber: $phoneNumber + ${phoneNumber?.favoriteId}")
        val favoriteId = phoneNumber?.favoriteId
     if (!favoriteId.isNullOrEmpty())
            return repository.removeFavorite(favoriteId)
        else {
            Log.e(_tag, "handleRemoveFavorite was called with a phoneNumber without favoriteId")
        return false }
    }


    /**
     * Here favorite is the current state: true removes the favorite by favoriteId, false adds it.
     * An add is refused with "maxFavorites limit" once 50 favorites are cached, so 49 still allows
     * a 50th. It is refused with "Already Added" when a favorite already has the number as its
     * single number or in its list. Success wraps the repository's boolean, which may itself be
     * false.
     */
    override suspend fun toggleFavorite(
        phoneNumber: PhoneNumber?,
        contact: Contact?,
        favorite: Boolean
    ): Outcome<Boolean> {

        Log.i(_tag, "toggleFavorite of phoneNumber: $phoneNumber")
        return withContext(Dispatchers.Default) {
        try {
            return@withContext if (favorite) {
                Outcome.Success(handleRemoveFavorite(phoneNumber));
            } else {
                val favorites = repository.getCachedFavoritesPromise()
                // A null cache counts as zero favorites, so the limit check passes and the
                // duplicate check finds nothing.
                val nbFav = favorites?.size?:0
                if ( nbFav >= 50) {
                   return@withContext Outcome.Failure("maxFavorites limit")
                }
                val existingFav = favorites?.firstOrNull {
                    (!phoneNumber?.phoneNumber.isNullOrEmpty() && isSamePhoneNumber(
                        it.phoneNumber,
                        phoneNumber?.phoneNumber
                    )) || it.phoneNumbers?.any { num ->
                        isSamePhoneNumber(
                            phoneNumber?.phoneNumber,
                            num.phoneNumber
                        )
                    } == true
                }
                if (existingFav != null) {
                   return@withContext Outcome.Failure("Already Added");
                }

                Outcome.Success(handleAddFavorite(phoneNumber, contact));
            }
        } catch (e: Exception) {
            return@withContext toErrorResult(e, "Failed to toggle favorite")
        }
        }

    }

    override suspend fun addFavorite(contact: Contact?, favoriteId: String?): Boolean {
        return repository.addFavorite(contact, favoriteId)
    }

    override suspend fun removeFavorite(favoriteId: String): Boolean {
        return repository.removeFavorite(favoriteId)
    }

    override suspend fun setFavoritePosition(favoriteId: String, position: Int): Boolean {
        return repository.setFavoritePosition(favoriteId, position)
    }

    override suspend fun getContactsByIds(contactIds: List<String>): List<Contact>? = withContext(Dispatchers.Default) {
        repository.getContactsByIds(contactIds)
    }

    /**
     * The Triple is read as (contactId, favoriteId, phoneNumber). It fetches the contact for
     * contactId and returns the first result. A blank contactId on that result is filled from
     * favoriteId, and a blank phoneNumber from the given number. A null contactId, or a fetch that
     * returns nothing, gives Empty.
     */
    override suspend fun appendNewFavContact(contactDetail: Triple<String?, String?, String?>):  Outcome<Contact> = withContext(Dispatchers.Default) {
        try {
            val (contactId, favoriteId, phoneNumber) = contactDetail
            Log.d(_tag, "Appending contact for ID: $contactId")

            contactId?.let {
                val contacts = getContactsByIds(listOf(contactId))
                val updatedContact = contacts
                    .orEmpty()
                    .map { contact ->
                        contact.copy(
                            contactId = if (!contact.contactId.isNullOrEmpty()) contact.contactId else favoriteId,
                            phoneNumber = if (!contact.phoneNumber.isNullOrEmpty()) contact.phoneNumber else phoneNumber
                        )
                    }
                    .firstOrNull()

                val result = updatedContact?.let {
                    Outcome.Success(it)
                } ?: run {
                    Outcome.Empty
                }
                result

            } ?: return@withContext Outcome.Empty
        } catch (e: Exception) {
            return@withContext toErrorResult(e, "Error appending favorite contact")
        }
    }

    override suspend fun deleteContactDataByOriginType(originType: String): Boolean {
       return  repository.deleteContactDataByOriginType(originType)
    }

    /**
     * Checks the source flags in a fixed order, and the first true flag decides. For example, a
     * contact flagged as both Google and device is GOOGLE_CONTACTS. When resolveUserId finds no
     * id, the result is PRIVATE whatever the flags say.
     */
    private fun resolveOriginType(contact: Contact?): ContactOriginType {
        val originType = when {
            contact?.isExchangeOnline == true -> ContactOriginType.EXCHANGE_ONLINE
            contact?.isExchangeOnPremise == true -> ContactOriginType.EXCHANGE_ONPREM
            contact?.isGoogleContact == true -> ContactOriginType.GOOGLE_CONTACTS
            contact?.isOsbizContact == true -> ContactOriginType.OSBIZ_CONTACTS
            contact?.isMiv5000Contact == true -> ContactOriginType.MiV5000_CONTACTS
            contact?.isDeviceContact == true -> ContactOriginType.DEVICE
            else -> ContactOriginType.UNIFY_PHONE
        }
        return if (resolveUserId(contact) != null)  originType else ContactOriginType.PRIVATE
    }

    /**
     * When resolvedUser is explicitly false, socialUserId is used even if userId is set. Otherwise
     * userId is preferred, with socialUserId as the fallback. A null contact gives null.
     */
    private fun resolveUserId(contact: Contact?): String? {
        return when {
            contact?.resolvedUser == false -> contact.socialUserId
            contact?.userId != null -> contact.userId
            else -> contact?.socialUserId
        }
    }
}
