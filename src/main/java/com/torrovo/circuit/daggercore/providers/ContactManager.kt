/*
 * Declares suspend operations on contacts and favorites: cached lookups, lookup by id, adding,
 * removing, reordering and toggling favorites, and deleting by origin type. Several calls return
 * plain Booleans or nullable arrays. getFavorites, extractContact, toggleFavorite and
 * appendNewFavContact return an Outcome instead.
 */
package com.torrovo.circuit.daggercore.providers

import com.torrovo.circuit.sdk.model.Contact
import com.torrovo.circuit.sdk.model.PhoneNumber

import unnamed.Outcome

interface ContactManager {

    suspend fun getCachedContactsPromise(): Array<Contact>?

    suspend fun getCachedFavoritesPromise(): Array<Contact>?

    suspend fun addFavorite(contact: Contact?, favoriteId: String?): Boolean

    suspend fun removeFavorite(id: String): Boolean

    suspend fun deleteContactDataByOriginType(originType: String): Boolean

    suspend fun setFavoritePosition(id: String, position: Int): Boolean

    /**
     * The only non-suspend member; either number may be null.
     */
    fun isSamePhoneNumber(num1: String?, num2: String?): Boolean

    /**
     * Returns contacts for the given contact ids
     */
    suspend fun getContactsByIds(contactIds: List<String>): List<Contact>?

    suspend fun getFavorites(): Outcome<List<Contact>>

    suspend fun extractContact(contact: Contact?): Outcome<Pair<Contact, List<PhoneNumber>>>

    suspend fun toggleFavorite(phoneNumber: PhoneNumber?, contact: Contact?, favorite: Boolean): Outcome<Boolean>

    /**
     * All three parts of the Triple are nullable Strings.
     */
    suspend fun appendNewFavContact(contactDetail: Triple<String?, String?, String?>): Outcome<Contact>
}
