package unnamed

import android.content.Context

/**
 * The app's local store of values that outlive a session, such as why the last one ended; keys and
 * values are kept encrypted.
 */
class LocalStoreManager(context: Context, encryptor: Encryptor) {
    private val preferences = EncryptedPreferences(encryptor, context.getSharedPreferences("local_store", Context.MODE_PRIVATE))

    fun putString(key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }
}
