package unnamed

import android.content.Context
import com.torrovo.circuit.device.storage.PreferenceStore
import com.torrovo.circuit.sdk.core.json.JsonManager

/**
 * The app's local store of values that outlive a session, such as why the last one ended; keys and
 * values are kept encrypted. It also holds what LocalStoreHandler keeps for the JS SDK: the SQLite
 * cache of conversations, items, flagged items and users, and the SDK's key/value object store.
 */
class LocalStoreManager(
    context: Context,
    encryptor: Encryptor,
    @JvmField val authHelper: AuthHelper,
    @JvmField val jsonManager: JsonManager,
    client: EncryptedStore
) {
    private val preferences = EncryptedPreferences(encryptor, context.getSharedPreferences("local_store", Context.MODE_PRIVATE))

    @JvmField
    val dbHelper = DatabaseHelper(context)

    /** The same helper as [dbHelper], as the application manager names it. */
    val databaseHelper: DatabaseHelper
        get() = dbHelper

    @JvmField
    val conversationDao = ConversationDao(dbHelper, encryptor)

    @JvmField
    val conversationItemDao = ConversationItemDao(dbHelper, encryptor)

    @JvmField
    val flaggedItemDao = FlaggedItemDao(dbHelper, encryptor)

    @JvmField
    val userDao = UserDao(dbHelper, encryptor)

    @JvmField
    val objectStore: PreferenceStore = client.createStore(OBJECT_STORE)

    fun putString(key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }

    fun getValue(key: String): String? = objectStore.loadString(key)

    fun setValue(key: String, value: String?) {
        objectStore.storeString(key, value)
    }

    private companion object {
        const val OBJECT_STORE = "local_store_objects"
    }
}
