/*
 * Opens its encrypted store once, when it is constructed. After that, every read and write of the
 * token goes through that store.
 */
package unnamed

import com.torrovo.circuit.sdk.services.svc.RegularRegistrationSvc.ClientSettingsCapability

/**
 * The push-token store for Firebase Cloud Messaging: the token is kept encrypted, and the push
 * server type is the FCM capability that the client tells the server.
 */
class FirebaseStore(client: EncryptedStore) : PnsDeviceIdStore {
    private val store = client.createStore(STORE)

    override var token: String
        get() = store.loadString(TOKEN, "")
        set(value) = store.storeString(TOKEN, value)

    /**
     * Fixed for the class; it does not depend on the stored token.
     */
    override val voipId: String = ClientSettingsCapability.FCM.name

    /**
     * The device id is the token itself.
     */
    override fun getDeviceId(): String = token

    private companion object {
        const val STORE = "firebase_store"
        const val TOKEN = "token"
    }
}
