/*
 * SHA-384 built on the shared 64-bit SHA-512 base. reset first resets the base state and then sets
 * eight fixed starting words. writeDigest finishes the hash, writes the first six state words
 * big-endian as a 48-byte digest, and resets so the object can be reused.
 */
package unnamed;

import org.bouncycastle.crypto.CryptoServicePurpose;

public final class Sha384Digest extends Sha512Base {
    @Override
    public final int writeDigest(int offset, byte[] out) {
        finish();
        Packing.longToBigEndian(offset, this.h1, out);
        Packing.longToBigEndian(offset + 8, this.h2, out);
        Packing.longToBigEndian(offset + 16, this.h3, out);
        Packing.longToBigEndian(offset + 24, this.h4, out);
        Packing.longToBigEndian(offset + 32, this.h5, out);
        Packing.longToBigEndian(offset + 40, this.h6, out);
        reset();
        return 48;
    }

    @Override
    public final String getAlgorithmName() {
        return "SHA-384";
    }

    @Override
    public final int getDigestLength() {
        return 48;
    }

    @Override
    public final void reset() {
        // The base reset runs first, and all eight state words are overwritten after it.
        super.reset();
        this.h1 = -3766243637369397544L;
        this.h2 = 7105036623409894663L;
        this.h3 = -7973340178411365097L;
        this.h4 = 1526699215303891257L;
        this.h5 = 7436329637833083697L;
        this.h6 = -8163818279084223215L;
        this.h7 = -2662702644619276377L;
        this.h8 = 5167115440072839076L;
    }

    public Sha384Digest(CryptoServicePurpose cryptoServicePurpose) {
        super(cryptoServicePurpose);
    }
}
