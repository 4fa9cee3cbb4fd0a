/*
 * A shared holder for the Encryptor and the source of its key string.
 */
package com.torrovo.ngtc.secure

import android.content.Context
import android.util.Base64
import java.security.SecureRandom
import unnamed.Encryptor

/**
 * Holds the app's one encryptor and makes the key it encrypts with: a random key made on first
 * use and kept in the app's private storage, so that what was stored stays readable after a
 * restart.
 */
object EncryptorFactory {
    @Volatile
    var encryptor: Encryptor? = null

    private const val KEY_STORE = "encryptor_key"
    private const val KEY = "key"

    @Synchronized
    fun createKey(context: Context): String {
        val store = context.getSharedPreferences(KEY_STORE, Context.MODE_PRIVATE)
        // A stored key is returned as it is. Otherwise 12 random bytes become a 16-character
        // Base64 string, written with commit before it is returned; @Synchronized keeps two first
        // callers from making different keys.
        return store.getString(KEY, null) ?: Base64.encodeToString(ByteArray(12).also { SecureRandom().nextBytes(it) }, Base64.NO_WRAP)
            .also { store.edit().putString(KEY, it).commit() }
    }
}
