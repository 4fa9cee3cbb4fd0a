/*
 * Stores Users through ContactCacheRepository in a Room ContactsDatabase and reads them back with
 * getContactItem. The lookups expect a match on part of a display name or on a whole number, and
 * nothing for a prefix of a number. A second insert under the same userId must replace the row.
 */
package unnamed

import androidx.room.Room
import com.example.db.ContactsDatabase
import com.torrovo.circuit.sdk.model.user.PhoneNumber
import com.torrovo.circuit.sdk.model.user.User
import kotlinx.coroutines.runBlocking
import net.mirivio.protobuf.user.PhoneNumber.Type
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ContactCacheRepositoryTest {

    @Test
    fun contactsAreStoredAndFoundByNameOrNumber() = runBlocking {
        // A file database in Robolectric's application storage. fallbackToDestructiveMigration has
        // Room recreate the tables instead of failing when the schema version differs.
        val database = Room.databaseBuilder(RuntimeEnvironment.getApplication(), ContactsDatabase::class.java, "ContactsDatabase")
            .fallbackToDestructiveMigration().build()
        val repository = ContactCacheRepository(database.contactsDao())
        val ben = User("u-ben", displayName = "Ben Cole", normalizedNumber = "+4930100200", isExchangeContact = null,
            phoneNumbers = listOf(PhoneNumber(Type.WORK, "+4930100200")), previousAlternativeNumbers = listOf("+1", "+2"))
        repository.insert(listOf(ben, User("u-cara", displayName = "Cara Diaz", normalizedNumber = "+4930100300")))

        // The whole User must come back equal, including the phone number list, the previous
        // numbers and the null isExchangeContact.
        assertEquals(listOf(ben), repository.getContactItem("Cole"))
        assertEquals(listOf("u-cara"), repository.getContactItem("+4930100300")!!.map { it.userId })
        // The query is a prefix of both stored numbers, yet it finds nothing, and the answer is an
        // empty list rather than null.
        assertEquals(emptyList<User>(), repository.getContactItem("+4930100"))

        // A user stored again under the same id replaces the row.
        repository.insert(listOf(ben.copy(displayName = "Ben Cole-Diaz")))
        // Sorting makes the check independent of row order. A single entry for the replaced user
        // shows that the row was overwritten rather than added.
        assertEquals(listOf("Ben Cole-Diaz", "Cara Diaz"), repository.getContactItem("Diaz")!!.mapNotNull { it.displayName }.sorted())
        database.close()
    }
}
