package com.torrovo.circuit.daggercore.providers

import com.torrovo.circuit.sdk.model.user.User

/**
 * Interface used to inject contactsDbRepository for usage within DaggerCore.
 */
interface ContactsDbRepository {
    suspend fun insert(list: List<User>)
    /**
     * Nullable id and nullable list result; callers must handle both.
     */
    suspend fun getContactItem(id: String?): List<User>?
}
