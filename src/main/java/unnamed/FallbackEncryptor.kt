/*
 * Both directions return their argument unchanged, so stored values stay as they were written.
 */
package unnamed

/**
 * Used when no key could be made: values are kept as they are.
 */
class FallbackEncryptor : Encryptor {
    override fun encrypt(value: String) = value

    override fun decrypt(encrypted: String) = encrypted
}
