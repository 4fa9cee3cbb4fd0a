/*
 * A JCA key factory for NTRU keys from the Bouncy Castle post-quantum provider. It builds private
 * keys from PKCS#8 encodings and public keys from X.509 SubjectPublicKeyInfo encodings.
 * engineGetKeySpec turns its own key classes back into those two spec types. The KeyInfoConverter
 * methods build the same key classes directly from ASN.1 structures that are already parsed,
 * skipping the byte decoding.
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
import org.bouncycastle.pqc.jcajce.provider.ntru.BCNTRUPrivateKey;
import org.bouncycastle.pqc.jcajce.provider.ntru.BCNTRUPublicKey;

public final class NtruKeyFactory
    extends KeyFactorySpi
    implements KeyInfoConverter
{
    public NtruKeyFactory()
    {
    }

    @Override
    public PrivateKey toPrivateKey(PrivateKeyInfo privateKeyInfo)
        throws IOException
    {
        return new BCNTRUPrivateKey(privateKeyInfo);
    }

    @Override
    public PublicKey toPublicKey(SubjectPublicKeyInfo subjectPublicKeyInfo)
        throws IOException
    {
        return new BCNTRUPublicKey(subjectPublicKeyInfo);
    }

    @Override
    public PrivateKey engineGeneratePrivate(KeySpec keySpec)
        throws InvalidKeySpecException
    {
        if (keySpec instanceof PKCS8EncodedKeySpec)
        {
            // The encoded bytes pass through EncodedObject.fromByteArray and PrivateKeyInfo.i
            // before the key constructor; an exception at any of these steps is caught below.
            byte[] encoded = ((PKCS8EncodedKeySpec)keySpec).getEncoded();

            try
            {
                return new BCNTRUPrivateKey(PrivateKeyInfo.i(EncodedObject.fromByteArray(encoded)));
            }
            catch (Exception e)
            {
                // Only the exception's text is kept; the original exception is not attached as a
                // cause.
                throw new InvalidKeySpecException(e.toString());
            }
        }

        // Any spec other than PKCS8EncodedKeySpec is rejected, and the message names its class.
        throw new InvalidKeySpecException("Unsupported key specification: "
            + keySpec.getClass() + ".");
    }

    @Override
    public PublicKey engineGeneratePublic(KeySpec keySpec)
        throws InvalidKeySpecException
    {
        if (keySpec instanceof X509EncodedKeySpec)
        {
            byte[] encoded = ((X509EncodedKeySpec)keySpec).getEncoded();

            try
            {
                // Parsing fails here for bytes that do not form a SubjectPublicKeyInfo, and the
                // catch turns that failure into InvalidKeySpecException.
                return new BCNTRUPublicKey(SubjectPublicKeyInfo.k(encoded));
            }
            catch (Exception e)
            {
                throw new InvalidKeySpecException(e.toString());
            }
        }

        // Unlike the private path, this message prints the spec object itself rather than its
        // class.
        throw new InvalidKeySpecException("Unknown key specification: " + keySpec + ".");
    }

    @Override
    public KeySpec engineGetKeySpec(Key key, Class aClass)
        throws InvalidKeySpecException
    {
        // Each key class maps to one spec type. A known key asked for any other spec falls through
        // to the final exception, while a key of an unknown class fails at once.
        if (key instanceof BCNTRUPrivateKey)
        {
            // The check passes for PKCS8EncodedKeySpec or a subclass of it. A broader type such as
            // KeySpec is refused.
            if (PKCS8EncodedKeySpec.class.isAssignableFrom(aClass))
            {
                return new PKCS8EncodedKeySpec(key.getEncoded());
            }
        }
        else if (key instanceof BCNTRUPublicKey)
        {
            if (X509EncodedKeySpec.class.isAssignableFrom(aClass))
            {
                return new X509EncodedKeySpec(key.getEncoded());
            }
        }
        else
        {
            throw new InvalidKeySpecException("Unsupported key type: " + key.getClass() + ".");
        }

        throw new InvalidKeySpecException("Unknown key specification: " + aClass + ".");
    }

    @Override
    public Key engineTranslateKey(Key key)
        throws InvalidKeyException
    {
        // Only this provider's NTRU key classes are accepted, and they are returned as they are
        // without re-encoding.
        if (key instanceof BCNTRUPrivateKey || key instanceof BCNTRUPublicKey)
        {
            return key;
        }

        throw new InvalidKeyException("Unsupported key type");
    }
}
