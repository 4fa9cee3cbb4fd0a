// Stand-in, not part of the app: the device's Android Keystore (the "AndroidKeyStore" security
// provider), which Robolectric doesn't have. It keeps the secret keys that an app generates under
// an alias (KeyGenerator "AES" with a KeyGenParameterSpec, as androidx.security's MasterKeys does)
// and hands them back from the KeyStore "AndroidKeyStore" (as Tink's Android keystore client reads
// them). The keys live in memory for the life of the process, as they stay on a device.
package standin

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

class StandInAndroidKeyStore : Provider("AndroidKeyStore", "1.0", "Stand-in for the Android Keystore") {
    init {
        put("KeyStore.AndroidKeyStore", Store::class.java.name)
        put("KeyGenerator.AES", AesGenerator::class.java.name)
    }

    companion object {
        val keys = ConcurrentHashMap<String, SecretKey>()
    }

    class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        /**
         * Gives the time of the call, where the Android Keystore gives the time the entry was
         * made.
         */
        override fun engineGetCreationDate(alias: String): Date? = if (keys.containsKey(alias)) Date() else null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            keys[alias] = key as SecretKey
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException("No encoded keys in the Android Keystore")
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) =
            throw UnsupportedOperationException("No certificates in this stand-in")
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String): Boolean = keys.containsKey(alias)
        override fun engineSize(): Int = keys.size
        override fun engineIsKeyEntry(alias: String): Boolean = keys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String): Boolean = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
    }

    class AesGenerator : KeyGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null

        override fun engineInit(random: SecureRandom?) =
            throw UnsupportedOperationException("The Android Keystore needs a KeyGenParameterSpec")
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            spec = params as KeyGenParameterSpec
        }
        override fun engineInit(keysize: Int, random: SecureRandom?) = engineInit(random)

        override fun engineGenerateKey(): SecretKey {
            val spec = checkNotNull(spec) { "Not initialized" }
            val generator = KeyGenerator.getInstance("AES")
            generator.init(spec.keySize.takeIf { it > 0 } ?: 256)
            // Unlike an Android Keystore key, whose getEncoded gives null and whose use Android
            // limits to the spec's purposes, modes and paddings, this is a plain software AES key:
            // its bytes are readable, and only the spec's size and alias are used.
            return generator.generateKey().also { keys[spec.keystoreAlias] = it }
        }
    }
}
