/*
 * CryptoSession that adds public key, IV and MAC byte arrays, which the constructor leaves null.
 */
package unnamed;

public final class KeyedCryptoSession extends CryptoSession
{
    public byte[] keyBytes;

    public byte[] ivBytes;

    public byte[] macBytes;

    public KeyedCryptoSession(final boolean isEncrypt, final SessionKeys keys)
    {
        super(isEncrypt, keys);
    }
}
