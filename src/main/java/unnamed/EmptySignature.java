/*
 * Shared DigestKey whose updateDigest adds no bytes to a digest; toString gives a fixed label.
 */
package unnamed;

import java.security.MessageDigest;

public final class EmptySignature implements DigestKey {
    public static final EmptySignature INSTANCE = new EmptySignature();

    @Override // unnamed.DigestKey
    public final void updateDigest(MessageDigest messageDigest) {
    }

    @Override // java.lang.Object
    public final String toString() {
        return "EmptySignature";
    }
}
