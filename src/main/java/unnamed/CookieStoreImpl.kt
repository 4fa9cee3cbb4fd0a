package unnamed

import android.content.Context
import java.net.CookieManager
import java.net.CookieStore

/**
 * The app's cookie store: the HTTP clients keep the server's cookies in it, and the values kept
 * under a key stay encrypted in the app's preferences.
 */
class CookieStoreImpl(context: Context, encryptor: Encryptor) : KeyValueStore, CookieStore by CookieManager().cookieStore {
    private val preferences = EncryptedPreferences(encryptor, context.getSharedPreferences("cookies", Context.MODE_PRIVATE))

    override fun get(key: String): String? = preferences.getString(key, null)

    override fun put(key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }

    override fun clear() {
        removeAll()
        preferences.edit().clear().apply()
    }
}
