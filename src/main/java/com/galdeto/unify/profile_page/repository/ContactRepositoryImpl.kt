/*
 * Exposes contact service calls as suspend functions for a ContactRepository. Write operations
 * create their call on the caller's context, await it on the IO dispatcher, and turn completion
 * into true or any Exception into a logged false. Read operations return their contacts directly
 * and let failures propagate.
 */
package com.galdeto.unify.profile_page.repository

import com.torrovo.circuit.call.CallAwait
import com.torrovo.circuit.daggercore.providers.ContactRepository
import com.torrovo.circuit.log.Log
import com.torrovo.circuit.sdk.core.eventbus.EventBus
import com.torrovo.circuit.sdk.model.Contact
import com.torrovo.circuit.sdk.services.svc.ContactSvc
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ContactRepositoryImpl(
    private val contactSvc: ContactSvc,
    private val eventBus: EventBus
) : ContactRepository {
    override suspend fun deleteContactDataByOriginType(originType: String?): Boolean {
        val call = contactSvc.deleteContactDataByOriginType(originType)
        // Any failure while awaiting the call is logged and reported as false
        return try {
            withContext(Dispatchers.IO) { CallAwait.await(call) }
            true
        } catch (e: Exception) {
            Log.e("HeliumCoroutineUtils", e)
            false
        }
    }

    override suspend fun getContactsByIds(ids: List<String>?): List<Contact> {
        // Unlike the other methods, no dispatcher switch happens here, so the call runs on
        // whatever context the coroutine already uses; the result is copied into a List.
        return contactSvc.getContactsByIds(ids).executeBlocking().toList()
    }

    override suspend fun getCachedContactsPromise(): Array<Contact> {
        // Awaited on the caller's context without a try, so any failure reaches the caller.
        return CallAwait.await(contactSvc.getCachedContactsPromise())
    }

    override suspend fun getCachedFavoritesPromise(): Array<Contact> {
        val call = contactSvc.getCachedFavoritesPromise()
        // The call is built before switching to IO; failures propagate rather than becoming false.
        return withContext(Dispatchers.IO) { CallAwait.await(call) }
    }

    override suspend fun addFavorite(contact: Contact?, id: String?): Boolean {
        val call = contactSvc.addFavorite(contact, id)
        return try {
            // Whatever value the await yields is discarded; only whether it completed without an
            // Exception decides the Boolean.
            withContext(Dispatchers.IO) { CallAwait.await(call) }
            true
        } catch (e: Exception) {
            Log.e("HeliumCoroutineUtils", e)
            false
        }
    }

    override suspend fun removeFavorite(id: String?): Boolean {
        val call = contactSvc.removeFavorite(id)
        return try {
            withContext(Dispatchers.IO) { CallAwait.await(call) }
            true
        } catch (e: Exception) {
            Log.e("HeliumCoroutineUtils", e)
            false
        }
    }

    override suspend fun setFavoritePosition(id: String?, position: Int): Boolean {
        // Both id and position are passed through unchecked; any range check is left to the
        // service.
        val call = contactSvc.setFavoritePosition(id, position)
        return try {
            withContext(Dispatchers.IO) { CallAwait.await(call) }
            true
        } catch (e: Exception) {
            Log.e("HeliumCoroutineUtils", e)
            false
        }
    }

    override suspend fun syncAll(): Boolean {
        val call = contactSvc.syncAll()
        return try {
            withContext(Dispatchers.IO) { CallAwait.await(call) }
            true
        } catch (e: Exception) {
            Log.e("HeliumCoroutineUtils", e)
            false
        }
    }
}
