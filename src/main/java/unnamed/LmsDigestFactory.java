/*
 * Builds the digest for LMS one-time-signature parameters. createDigestFor takes the output length
 * and OID from an LMOtsParameters, and createDigest maps the OID to a SHA-256, SHA-512 or SHAKE
 * digest. When truncation applies, the digest is wrapped in TruncatedDigest. That wrapper forwards
 * all input to the inner digest and cuts its final output to the requested length.
 */
package unnamed;

import java.util.HashMap;

import org.bouncycastle.pqc.crypto.lms.LMOtsParameters;

public final class LmsDigestFactory {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        HashMap<String, DigestOid> digestOidMap = new HashMap<>();
        HashMap<DigestOid, String> digestNameMap = new HashMap<>();
        DigestOid sha256 = DigestOids.SHA256;
        digestOidMap.put("SHA-256", sha256);
        DigestOid sha512 = DigestOids.SHA512;
        digestOidMap.put("SHA-512", sha512);
        DigestOid shake128 = DigestOids.SHAKE128;
        digestOidMap.put("SHAKE128", shake128);
        DigestOid shake256 = DigestOids.SHAKE256;
        digestOidMap.put("SHAKE256", shake256);
        digestNameMap.put(sha256, "SHA-256");
        digestNameMap.put(sha512, "SHA-512");
        digestNameMap.put(shake128, "SHAKE128");
        digestNameMap.put(shake256, "SHAKE256");
    }

    public static ByteSink createDigest(int outputLength, DigestOid oid) {
        ByteSink digest;

        // Both SHAKE256 OIDs build a 256-bit SHAKE digest. An unknown OID throws
        // IllegalArgumentException.
        if (oid.equalsOid(DigestOids.SHA256))
            digest = new Sha256Digest();
        else if (oid.equalsOid(DigestOids.SHA512))
            digest = new Sha512Digest();
        else if (oid.equalsOid(DigestOids.SHAKE128))
            digest = new ShakeDigest(128);
        else if (oid.equalsOid(DigestOids.SHAKE256))
            digest = new ShakeDigest(256);
        else if (oid.equalsOid(DigestOids.SHAKE256_TRUNCATED))
            digest = new ShakeDigest(256);
        else
            throw new IllegalArgumentException("unrecognized digest OID: " + oid);

        // Only the truncated OID or an output length of exactly 24 adds the wrapper; other lengths
        // return the digest unwrapped. Example: SHA-256 with length 24 becomes TruncatedDigest(24,
        // digest), whose getDigestSize is 24 and whose getAlgorithmName ends in /192 (24 × 8).
        if (oid.equalsOid(DigestOids.SHAKE256_TRUNCATED) || outputLength == 24) {
            digest = new TruncatedDigest(outputLength, digest);
        }

        return digest;
    }

    public static ByteSink createDigestFor(LMOtsParameters param) {
        // param.f supplies the OID and param.b the output length.
        DigestOid digestOid = param.f;
        return createDigest(param.b, digestOid);
    }

    public static final class TruncatedDigest
            implements ByteSink {
        public final int outputLength;
        public final ByteSink digest;


        public TruncatedDigest(int outputLength, ByteSink digest) {
            this.digest = digest;
            this.outputLength = outputLength;
        }


        @Override
        public final int doFinal(int outOffset, byte[] out) {
            // Finishes the inner digest into a scratch buffer of its full size, then copies only
            // the first outputLength bytes to out at outOffset. If outputLength exceeds the inner
            // size, or out lacks room from outOffset, arraycopy throws IndexOutOfBoundsException.
            byte[] buf = new byte[digest.getDigestSize()];
            digest.doFinal(0, buf);
            System.arraycopy(buf, 0, out, outOffset, outputLength);
            return outputLength;
        }

        @Override
        public final void updateByte(byte in) {
            digest.updateByte(in);
        }

        @Override
        public final void updateBytes(int offset, byte[] byteBuffer, int len) {
            digest.updateBytes(offset, byteBuffer, len);
        }

        @Override
        public final String getAlgorithmName() {
            return digest.getAlgorithmName() + "/" + outputLength * 8;
        }


        @Override
        public final int getDigestSize() {
            return outputLength;
        }
    }
}
