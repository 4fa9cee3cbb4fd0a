/*
 * Keeps one process-wide KeyStore of accepted certificates, saved to a private app file under a
 * fixed password. initWithContext must run first: it keeps the context weakly and loads the file,
 * falling back to an empty in-memory store when opening fails. acceptCertificateChain and
 * clearSavedCertificates change the store and then write it back through that context. Both return
 * early while keyStore is null, and they log errors instead of throwing.
 */
package com.torrovo.circuit.keystore

import android.content.Context
import com.torrovo.circuit.log.Log
import java.io.FileInputStream
import java.io.InputStream
import java.lang.ref.WeakReference
import java.security.KeyStore
import java.security.cert.X509Certificate

object KeystoreManager {
    private const val TAG = "KeystoreManager"
    private const val KEYSTORE_PASSWORD = "<keystore-password>"
    private const val TRUSTED_KEYSTORE_PASSWORD: String = "<trusted-keystore-password>"
    private const val KEYSTORE_FILE_NAME: String = "certificates.keystore"

    var keyStore: KeyStore? = null
    private var trustedKeyStore: KeyStore? = null
    private var context: WeakReference<Context>? = null

    // Returns null if no keystore instance could be created; a keystore that failed to load is still returned
    private fun initKeystore(stream: InputStream?, password: String?): KeyStore? {
        var keyStore: KeyStore? = null
        try {
            val defaultType = KeyStore.getDefaultType()
            keyStore = KeyStore.getInstance(defaultType)
            val characters = password?.toCharArray()
            keyStore.load(stream, characters)
        } catch (exception: Exception) {
            Log.i(TAG, "Can't init keystore")
        }
        return keyStore
    }

    fun acceptCertificateChain(chain: Array<X509Certificate>) {
        if (keyStore == null) return
        try {
            for (cert in chain) {
                // The alias is the subject DN string, so a certificate whose subject matches an
                // existing entry replaces that entry.
                keyStore?.setCertificateEntry(cert.subjectDN.toString(), cert)
            }

            val outStream = context?.get()?.openFileOutput(KeystoreManager.KEYSTORE_FILE_NAME, Context.MODE_PRIVATE)
            outStream.use {
                keyStore?.store(it, KEYSTORE_PASSWORD.toCharArray())
            }
        } catch (exception: Exception) {
            Log.e(TAG, exception)
        }
    }

    fun clearSavedCertificates() {
        if (keyStore == null) return
        try {
            // Loading with a null stream resets the store to empty, and that empty state then
            // overwrites the saved file.
            keyStore?.load(null, null)

            val outStream = context?.get()?.openFileOutput(KEYSTORE_FILE_NAME, Context.MODE_PRIVATE)
            outStream.use {
                keyStore?.store(it, KEYSTORE_PASSWORD.toCharArray())
            }
        } catch (exception: Exception) {
            Log.e(TAG, exception)
        }
    }

    fun initWithContext(appContext: Context) {
        context = WeakReference(appContext)

        try {
            val stream = appContext.openFileInput(KEYSTORE_FILE_NAME)
            // use closes the file after loading; a store whose load failed is still assigned, as
            // initKeystore returns it.
            keyStore = stream.use { fileInputStream: FileInputStream ->
                this.initKeystore(fileInputStream, KEYSTORE_PASSWORD)
            }
        } catch (exception: Exception) {
            Log.i(TAG, "Can't init userAcceptedCertificates store")
            // Fallback when the file is missing or unreadable: a fresh empty store, so later
            // accepted chains can still create the file.
            keyStore = initKeystore(null, null)
        }
    }
}
