package com.torrovo.circuit.daggercore.providers

import com.torrovo.circuit.sdk.model.Contact

/**
 * Same contact operations as ContactManager, without number comparison and the Outcome-based
 * methods.
 */
interface ContactRepository {

    /**
     * Suspends and returns an Array despite the Promise name.
     */
    suspend fun getCachedContactsPromise(): Array<Contact>

    suspend fun getCachedFavoritesPromise(): Array<Contact>

    suspend fun addFavorite(contact: Contact?, type: String?): Boolean

    suspend fun removeFavorite(id: String?): Boolean

    suspend fun deleteContactDataByOriginType(originType: String?): Boolean

    suspend fun setFavoritePosition(id: String?, position: Int): Boolean

    /**
     * Returns contacts for the given contact ids
     */
    suspend fun getContactsByIds(contactIds: List<String>?): List<Contact>

    /**
     * Synchronises all contact sources again; false when it fails.
     */
    suspend fun syncAll(): Boolean
}
