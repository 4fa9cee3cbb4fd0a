/*
 * Implements ContactsDbRepository over UserDataSource: inserts pass straight through, while
 * lookups move to the IO dispatcher and drop null rows.
 */
package unnamed

import com.torrovo.circuit.daggercore.providers.ContactsDbRepository
import com.torrovo.circuit.sdk.model.user.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The contacts cache over the contacts_db DAO: users are stored as they come, replacing a row with
 * the same userId, and found by a part of their name or by their normalized number.
 */
class ContactCacheRepository(private val contactsDatabase: UserDataSource) : ContactsDbRepository {
    /**
     * toMutableList copies the list because the data source takes a MutableList; the caller's list
     * is not changed.
     */
    override suspend fun insert(list: List<User>) = contactsDatabase.updateUsers(list.toMutableList())

    // The DAO reads on the calling thread, and Room refuses reads on the main thread.
    override suspend fun getContactItem(id: String?): List<User>? =
        withContext(Dispatchers.IO) { contactsDatabase.getUsersByName(id).filterNotNull() }
}
