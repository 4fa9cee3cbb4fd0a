package unnamed

import android.content.Context
import com.torrovo.circuit.device.storage.PreferenceStore

/**
 * Makes the app's preference stores whose keys and values are kept encrypted.
 */
class EncryptedStore(private val context: Context, private val encryptor: Encryptor) {
    fun createStore(name: String): PreferenceStore =
        PreferenceStore(EncryptedPreferences(encryptor, context.getSharedPreferences(name, Context.MODE_PRIVATE)))
}
