/*
 * Each store wraps one private SharedPreferences file of the given name in EncryptedPreferences.
 */
package unnamed

import android.content.Context
import com.torrovo.circuit.device.storage.PreferenceStore

/**
 * Makes the app's preference stores whose keys and values are kept encrypted; the encryptor is
 * resolved when a store is made.
 */
class EncryptedStore(private val context: Context, private val encryptor: ValueProvider<Encryptor>) {
    /**
     * Stores made with the same name read and write the same private preferences file.
     */
    fun createStore(name: String): PreferenceStore =
        PreferenceStore(EncryptedPreferences(encryptor.get(), context.getSharedPreferences(name, Context.MODE_PRIVATE)))
}
