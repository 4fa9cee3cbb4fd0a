/*
 * Defines how Bouncy Castle key-info structures, a PKCS#8 PrivateKeyInfo and an X.509
 * SubjectPublicKeyInfo, become JCA keys, with IOException for unreadable encodings.
 */
package unnamed;

import java.io.IOException;
import java.security.PrivateKey;
import java.security.PublicKey;

import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

public interface KeyInfoConverter {
    PrivateKey toPrivateKey(PrivateKeyInfo privateKeyInfo) throws IOException;

    PublicKey toPublicKey(SubjectPublicKeyInfo subjectPublicKeyInfo) throws IOException;
}
