/*
 * Encrypts and decrypts strings with AES/CBC/PKCS5 padding, carrying the ciphertext as Base64
 * without line breaks. The constructor derives the key and builds one Cipher that both methods
 * share. Each call re-initialises that cipher with the same key and IV, so calls may come in any
 * order.
 */
package unnamed

import android.util.Base64
import com.torrovo.circuit.log.Log
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class AesEncryptor(secretKey: String) : Encryptor {

    private val ivParameterSpec: IvParameterSpec
    private val keySpec: SecretKeySpec
    private val aesCipher: Cipher

    init {
        if (secretKey.isEmpty()) {
            throw IllegalArgumentException("Secret key can't be empty")
        }
        try {
            ivParameterSpec = IvParameterSpec(RANDOM_INIT_VECTOR.toByteArray(Charsets.UTF_8))
            // copyOf(16) pads or truncates the UTF-8 key bytes, which gives a 128-bit AES key. For
            // example, "abc" becomes its 3 bytes plus 13 zero bytes, and a 20-byte key keeps only
            // its first 16.
            keySpec = SecretKeySpec(secretKey.toByteArray(Charsets.UTF_8).copyOf(AES_BLOCK_SIZE), AES_NAME)
            aesCipher = Cipher.getInstance(AES_CIPHER_ALGORITHM)
        } catch (e: Exception) {
            Log.e(TAG, e)
            throw RuntimeException(e)
        }
    }

    /**
     * Both methods are synchronized because each one initialises and then uses the single shared
     * aesCipher, and interleaved calls would mix its state.
     */
    @Synchronized
    override fun encrypt(value: String): String {
        try {
            aesCipher.init(Cipher.ENCRYPT_MODE, keySpec, ivParameterSpec)
            return Base64.encodeToString(aesCipher.doFinal(value.toByteArray()), Base64.NO_WRAP)
        } catch (e: Exception) {
            Log.w(TAG, "encrypt: failed")
            Log.e(TAG, e)
            return ""
        }
    }

    @Synchronized
    override fun decrypt(encrypted: String): String {
        try {
            aesCipher.init(Cipher.DECRYPT_MODE, keySpec, ivParameterSpec)
            // Bad Base64 input or bad padding falls into the catch block and returns an empty
            // string.
            val bytes = aesCipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP))
            return String(bytes)
        } catch (e: Exception) {
            Log.w(TAG, "decrypt: failed: $encrypted")
            Log.e(TAG, e)
            return ""
        }
    }

    private companion object {
        private const val AES_BLOCK_SIZE = 16
        private const val AES_CIPHER_ALGORITHM = "AES/CBC/PKCS5PADDING"
        private const val AES_NAME = "AES"
        private const val RANDOM_INIT_VECTOR = "RandomInitVector"
        private const val TAG = "AesEncryptor"
    }
}
