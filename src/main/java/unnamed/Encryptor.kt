/*
 * Implemented by FallbackEncryptor; FlaggedItemDao and EncryptedStore's preferences keep its
 * string results.
 */
package unnamed

/**
 * Encrypts the values the app keeps on the device; the same input gives the same output, so
 * encrypted keys can be looked up.
 */
interface Encryptor {
    fun encrypt(value: String): String
    fun decrypt(encrypted: String): String
}
