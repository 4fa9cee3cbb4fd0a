/*
 * Converts between XMSS^MT key objects and their encoded forms for the JCA KeyFactory machinery:
 * private keys are built from PKCS#8 bytes, public keys from X.509 SubjectPublicKeyInfo bytes, and
 * existing Bouncy Castle XMSS^MT keys are exported back to those specs. The toPrivateKey and
 * toPublicKey methods wrap ASN.1 structures that are already parsed, while the engine methods
 * parse raw bytes first. Any other spec or key type is rejected, and parse failures are rethrown
 * as InvalidKeySpecException.
 */
package unnamed;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactorySpi;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.pqc.jcajce.provider.xmss.BCXMSSMTPrivateKey;
import org.bouncycastle.pqc.jcajce.provider.xmss.BCXMSSMTPublicKey;

public final class XmssMtKeyFactory extends KeyFactorySpi implements KeyInfoConverter {
    @Override
    public final PrivateKey toPrivateKey(PrivateKeyInfo keyInfo) throws IOException {
        return new BCXMSSMTPrivateKey(keyInfo);
    }

    @Override
    public final PublicKey toPublicKey(SubjectPublicKeyInfo keyInfo) throws IOException {
        return new BCXMSSMTPublicKey(keyInfo);
    }

    @Override
    public final PrivateKey engineGeneratePrivate(KeySpec keySpec) throws InvalidKeySpecException {
        if (keySpec instanceof PKCS8EncodedKeySpec) {
            byte[] encoded = ((PKCS8EncodedKeySpec) keySpec).getEncoded();
            try {
                // Bytes are parsed into an ASN.1 object and then into PrivateKeyInfo; an exception
                // from either step or from the key constructor becomes an InvalidKeySpecException
                // holding only the cause's toString text, so the original stack trace is lost.
                return new BCXMSSMTPrivateKey(PrivateKeyInfo.getInstance(Asn1Primitives.fromByteArray(encoded)));
            } catch (Exception e) {
                throw new InvalidKeySpecException(e.toString());
            }
        }
        // Any spec other than PKCS8EncodedKeySpec, including an X509EncodedKeySpec, ends here.
        throw new InvalidKeySpecException("unsupported key specification: " + keySpec.getClass() + ".");
    }

    @Override
    public final PublicKey engineGeneratePublic(KeySpec keySpec) throws InvalidKeySpecException {
        if (keySpec instanceof X509EncodedKeySpec) {
            byte[] encoded = ((X509EncodedKeySpec) keySpec).getEncoded();
            try {
                // Unlike the private path, the raw bytes go straight to
                // SubjectPublicKeyInfo.getInstance with no separate ASN.1 step.
                return new BCXMSSMTPublicKey(SubjectPublicKeyInfo.getInstance(encoded));
            } catch (Exception e) {
                throw new InvalidKeySpecException(e.toString());
            }
        }
        throw new InvalidKeySpecException("unknown key specification: " + keySpec + ".");
    }

    @Override
    public final KeySpec engineGetKeySpec(Key key, Class cls) throws InvalidKeySpecException {
        // Export pairs a private key only with the PKCS8 spec and a public key only with the X509
        // spec; isAssignableFrom also accepts supertypes, so requesting KeySpec.class for a
        // private key still returns a PKCS8EncodedKeySpec.
        if (key instanceof BCXMSSMTPrivateKey) {
            if (PKCS8EncodedKeySpec.class.isAssignableFrom(cls)) {
                return new PKCS8EncodedKeySpec(key.getEncoded());
            }
        } else if (!(key instanceof BCXMSSMTPublicKey)) {
            throw new InvalidKeySpecException("unsupported key type: " + key.getClass() + ".");
        } else if (X509EncodedKeySpec.class.isAssignableFrom(cls)) {
            return new X509EncodedKeySpec(key.getEncoded());
        }
        // Reached when a supported key is asked for a spec class that does not fit its type, such
        // as an X509 spec for a private key.
        throw new InvalidKeySpecException(StringHelper.concat("unknown key specification: ", cls, "."));
    }

    @Override
    public final Key engineTranslateKey(Key key) throws InvalidKeyException {
        // Keys of the two supported classes are returned unchanged; XMSS^MT keys of any other
        // class are not converted.
        if ((key instanceof BCXMSSMTPrivateKey) || (key instanceof BCXMSSMTPublicKey)) {
            return key;
        }
        throw new InvalidKeyException("unsupported key type");
    }
}
