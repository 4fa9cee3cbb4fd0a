/*
 * Element of the binary field with 2^113 elements, held as a 113-bit polynomial in two 64-bit
 * words, with word 0 holding the low bits. Arithmetic delegates to SecT113Field and NatGF2: sums
 * are XOR, while products and squares are formed unreduced and then passed through
 * SecT113Field.reduce. Inversion, square root and half-trace are built from repeated squaring and
 * multiplication. Results come back as new elements, or as this element when the value is
 * unchanged.
 */
package unnamed;

import java.math.BigInteger;

public final class SecT113FieldElement extends FieldElement.Base {
    /**
     * The BigInteger constructor admits only values of at most 113 bits; the array constructor
     * stores the caller's array as is, without copying or checking, so that array must not be
     * changed afterwards.
     */
    public final long[] words;

    public SecT113FieldElement() {
        this.words = new long[2];
    }

    public SecT113FieldElement(BigInteger x) {
        // Accepts 0 through 2^113 − 1; 2^113 has bitLength 114 and is rejected, as are null and
        // any negative value.
        if (x == null || x.signum() < 0 || x.bitLength() > 113) {
            throw new IllegalArgumentException("x value invalid for SecT113FieldElement");
        }
        this.words = FieldMath.fromBigInteger(113, x);
    }

    public SecT113FieldElement(long[] longs) {
        this.words = longs;
    }

    @Override
    public final FieldElement add(FieldElement fieldElement) {
        long[] words = ((SecT113FieldElement) fieldElement).words;
        long[] lz = this.words;
        // Addition in characteristic 2 has no carries, so each word is XORed with the other's.
        long[] z = new long[2];
        z[0] = lz[0] ^ words[0];
        z[1] = lz[1] ^ words[1];
        return new SecT113FieldElement(z);
    }

    @Override
    public final FieldElement addOne() {
        long[] words = this.words;
        long[] z = new long[2];
        z[0] = words[0] ^ 1L;
        z[1] = words[1];
        return new SecT113FieldElement(z);
    }

    @Override
    public final FieldElement divide(FieldElement fieldElement) {
        // Division multiplies by the inverse, so dividing by zero fails inside invert.
        return multiply(fieldElement.invert());
    }

    @Override
    public final boolean equals(Object object) {
        boolean z = true;
        if (object == this) {
            return true;
        }
        if (!(object instanceof SecT113FieldElement)) {
            return false;
        }
        long[] words = this.words;
        long[] words2 = ((SecT113FieldElement) object).words;
        for (int i = 1; i >= 0; i--) {
            if (words[i] != words2[i]) {
                z = false;
                break;
            }
        }
        return z;
    }

    @Override
    public final int getFieldSize() {
        return 113;
    }

    @Override
    public final FieldElement invert() {
        // Computes the inverse as x^(2^113 − 2) by an addition chain: squaring x^(2^a − 1) k times
        // and multiplying by x^(2^k − 1) gives x^(2^(a+k) − 1). This walks the exponent through
        // runs of 2, 3, 6, 7, 14, 28, 56 and 112 ones, and one final squaring gives 2^113 − 2.
        long[] words = new long[2];
        long[] words2 = this.words;
        int i = 0;
        while (i < 2) {
            if (words2[i] != 0) {
                long[] lz = new long[2];
                long[] lz2 = new long[2];
                long[] tt = new long[4];
                NatGF2.squareRaw(2, words2, tt);
                SecT113Field.reduce(tt, lz);
                SecT113Field.multiply(lz, words2, lz);
                tt = new long[4];
                NatGF2.squareRaw(2, lz, tt);
                SecT113Field.reduce(tt, lz);
                SecT113Field.multiply(lz, words2, lz);
                SecT113Field.squareN(3, lz, lz2);
                SecT113Field.multiply(lz2, lz, lz2);
                tt = new long[4];
                NatGF2.squareRaw(2, lz2, tt);
                SecT113Field.reduce(tt, lz2);
                SecT113Field.multiply(lz2, words2, lz2);
                SecT113Field.squareN(7, lz2, lz);
                SecT113Field.multiply(lz, lz2, lz);
                SecT113Field.squareN(14, lz, lz2);
                SecT113Field.multiply(lz2, lz, lz2);
                SecT113Field.squareN(28, lz2, lz);
                SecT113Field.multiply(lz, lz2, lz);
                SecT113Field.squareN(56, lz, lz2);
                SecT113Field.multiply(lz2, lz, lz2);
                tt = new long[4];
                NatGF2.squareRaw(2, lz2, tt);
                SecT113Field.reduce(tt, words);
                return new SecT113FieldElement(words);
            }
            i++;
        }
        // Reached only when both words are zero, an element with no inverse.
        throw new IllegalStateException();
    }

    @Override
    public final boolean isOne() {
        long[] words = this.words;
        return words[0] == 1 && words[1] == 0;
    }

    @Override
    public final int hashCode() {
        return ArrayUtils4.hashLongs(this.words, 2) ^ 113009;
    }

    @Override
    public final boolean isZero() {
        long[] words = this.words;
        boolean z = true;
        for (long j : words) {
            if (j != 0) {
                return false;
            }
        }
        return z;
    }

    @Override
    public final FieldElement multiply(FieldElement fieldElement) {
        long[] z = new long[2];
        SecT113Field.multiply(this.words, ((SecT113FieldElement) fieldElement).words, z);
        return new SecT113FieldElement(z);
    }

    @Override
    public final FieldElement multiplyPlusProduct(FieldElement b, FieldElement x, FieldElement y) {
        return multiplyPlusProductRaw(b, x, y);
    }

    @Override
    public final FieldElement multiplyPlusProductRaw(FieldElement b, FieldElement x, FieldElement y) {
        long[] xWords = ((SecT113FieldElement) b).words;
        long[] yWords = ((SecT113FieldElement) x).words;
        long[] tWords = ((SecT113FieldElement) y).words;
        long[] tt = new long[4];
        long[] target = this.words;
        long[] u = new long[8];
        SecT113Field.multiplyRaw(target, xWords, u);
        SecT113Field.addBoth(tt, u, tt);
        u = new long[8];
        SecT113Field.multiplyRaw(yWords, tWords, u);
        SecT113Field.addBoth(tt, u, tt);
        target = new long[2];
        SecT113Field.reduce(tt, target);
        return new SecT113FieldElement(target);
    }

    @Override
    public final FieldElement negate() {
        // Every element is its own negative in characteristic 2, since x + x = 0.
        return this;
    }

    @Override
    public final FieldElement sqrt() {
        // Squaring is linear here, so the root of a sum is the sum of roots. The low 32 bits of
        // each unshuffled word go straight into z[0]. The high halves, gathered into j, are
        // multiplied by a fixed element through the shifted copies at 57 and 5, and the bits that
        // spill past 63 land in z[1] via the right shifts by 59 and 7.
        long[] words = this.words;
        long[] z = new long[2];
        long u0 = NatGF2.unshuffle(words[0]);
        long u1 = NatGF2.unshuffle(words[1]);
        long j = (u0 >>> 32) | (u1 & -4294967296L);
        z[0] = ((u0 & 4294967295L) | (u1 << 32)) ^ ((j << 57) ^ (j << 5));
        z[1] = (j >>> 59) ^ (j >>> 7);
        return new SecT113FieldElement(z);
    }

    @Override
    public final FieldElement square() {
        long[] z = new long[2];
        long[] tt = new long[4];
        NatGF2.squareRaw(2, this.words, tt);
        SecT113Field.reduce(tt, z);
        return new SecT113FieldElement(z);
    }

    @Override
    public final FieldElement squarePlusProduct(FieldElement x, FieldElement y) {
        long[] xWords = ((SecT113FieldElement) x).words;
        long[] yWords = ((SecT113FieldElement) y).words;
        long[] tt = new long[4];
        long[] u = new long[4];
        NatGF2.squareRaw(2, this.words, u);
        SecT113Field.addBoth(tt, u, tt);
        u = new long[8];
        SecT113Field.multiplyRaw(xWords, yWords, u);
        SecT113Field.addBoth(tt, u, tt);
        u = new long[2];
        SecT113Field.reduce(tt, u);
        return new SecT113FieldElement(u);
    }

    @Override
    public final FieldElement squarePow(int pow) {
        // A count below 1 returns the element unchanged, so 0 and negative counts both mean no
        // squaring.
        if (pow < 1) {
            return this;
        }
        long[] z = new long[2];
        SecT113Field.squareN(pow, this.words, z);
        return new SecT113FieldElement(z);
    }

    @Override
    public final boolean testBitZero() {
        return (this.words[0] & 1) != 0;
    }

    @Override
    public final BigInteger toBigInteger() {
        // Word 1 goes to byte offset 0 and word 0 to offset 8, giving a 16-byte big-endian
        // magnitude; zero words are skipped because the array already holds zeros, and sign 1
        // keeps the result non-negative.
        byte[] bs = new byte[16];
        for (int i = 0; i < 2; i++) {
            long w = this.words[i];
            if (w != 0) {
                Pack.longToBigEndian((1 - i) << 3, w, bs);
            }
        }
        return new BigInteger(1, bs);
    }

    @Override
    public final FieldElement halfTrace() {
        long[] h = new long[2];
        long[] tp = new long[4];
        h[0] = words[0];
        h[1] = words[1];
        for (int i = 1; i < 113; i += 2) {
            NatGF2.squareRaw(2, h, tp);
            SecT113Field.reduce(tp, h);
            NatGF2.squareRaw(2, h, tp);
            SecT113Field.reduce(tp, h);
            h[0] = h[0] ^ words[0];
            h[1] = h[1] ^ words[1];
        }
        return new SecT113FieldElement(h);
    }

    @Override
    public final int toBit() {
        // Returns bit 0 of word 0, the same bit testBitZero checks.
        return (int) (this.words[0] & 1);
    }
}
