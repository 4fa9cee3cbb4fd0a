package com.torrovo.circuit.daggercore.providers

import com.torrovo.circuit.sdk.model.Contact
import com.torrovo.circuit.sdk.model.PhoneNumber

import unnamed.Outcome

interface ContactManager {

    /**
     * Suspends and returns arrays directly despite the Promise suffix.
     */
    suspend fun getCachedContactsPromise(): Array<Contact>

    suspend fun getCachedFavoritesPromise(): Array<Contact>

    suspend fun addFavorite(contact: Contact, type: String): Boolean

    suspend fun removeFavorite(id: String): Boolean

    suspend fun deleteContactDataByOriginType(originType: String): Boolean

    suspend fun setFavoritePosition(id: String, position: Int): Boolean

    /**
     * Only the second number may be null.
     */
    fun isSamePhoneNumber(phoneNumber1: String, phoneNumber2: String?): Boolean

    /**
     * Returns contacts for the given contact ids
     */
    suspend fun getContactsByIds(contactIds: List<String>): List<Contact>

    /**
     * The Outcome methods wrap their results; the earlier ones return plain values or Booleans.
     */
    suspend fun getFavorites(): Outcome<List<Contact>>

    /**
     * The value inside the Outcome may itself be null.
     */
    suspend fun extractContact(contact: Contact): Outcome<Pair<Contact, List<PhoneNumber>>?>

    suspend fun toggleFavorite(phoneNumber: PhoneNumber, contact: Contact, userFavorite: Boolean): Outcome<Boolean>

    /**
     * Only the third element of the Triple is non-null.
     */
    suspend fun appendNewFavContact(newContact: Triple<String?, String?, String>): Outcome<Contact>
}
