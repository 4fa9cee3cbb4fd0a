/*
 * Creates its store from the EncryptedStore at construction and exposes one string entry, user,
 * through a ReadWriteProperty delegate that Java callers also reach via userProperty and
 * properties.
 */
package unnamed

import com.torrovo.circuit.device.storage.string
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Keeps the JSON of the user that last logged on, encrypted, so that the local store can tell
 * when another user logs on.
 */
class AuthHelper(client: EncryptedStore) {
    private val store = client.createStore(STORE)

    @JvmField
    val userProperty: ReadWriteProperty<Any, String?> = store.string(USER)

    var user: String? by userProperty

    companion object {
        private const val STORE = "auth_helper"
        private const val USER = "user"

        /** The delegated properties, for Java callers of [userProperty]. */
        @JvmField
        val properties: Array<KProperty<*>> = arrayOf(AuthHelper::user)
    }
}
