package unnamed

import android.content.Context

/**
 * The app's local store of values that outlive a session, such as why the last one ended.
 */
class LocalStoreManager(context: Context) {
    private val preferences = context.getSharedPreferences("local_store", Context.MODE_PRIVATE)

    fun putString(key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }
}
