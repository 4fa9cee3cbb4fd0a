/*
 * Represents a field element as eight 32-bit words, with arithmetic delegated to Sm2Field,
 * Nat256Math and ModMath. Each operation allocates a fresh result array and wraps it in a new
 * element, leaving its operands unchanged. Q bounds the values accepted by the BigInteger
 * constructor and gives the field size, while MODULUS drives the word-level reduction, inversion
 * and negation.
 */
package unnamed;

import java.math.BigInteger;

public final class SM2P256V1FieldElement extends FieldElement.PrimeFieldElement {
    /**
     * Holds 256 bits in eight words; the int[] constructor keeps the array it is given without
     * copying it.
     */
    public final int[] x;

    public static final BigInteger Q = new BigInteger(1,
            HexCodec.decode("FFFFFFFEFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF00000000FFFFFFFFFFFFFFFF"));

    public SM2P256V1FieldElement() {
        super();
        this.x = new int[8];
    }

    @Override
    public final FieldElement add(FieldElement other) {
        int[] r = new int[8];
        int[] x = this.x;
        int[] y = ((SM2P256V1FieldElement) other).x;
        Sm2Field.add(x, y, r);
        return new SM2P256V1FieldElement(r);
    }

    @Override
    public final FieldElement addOne() {
        int[] r = new int[8];
        int c = FieldMath.increment(8, this.x, r);
        // A carry out of the eight words, or a result at or above MODULUS, needs one subtraction;
        // the word-7 test (unsigned value 0xFFFFFFFE or 0xFFFFFFFF) is a cheap filter before the
        // full comparison.
        if ((c != 0)
                || (((r[7] >>> 1) >= 0x7FFFFFFF) && Nat256Math.greaterOrEqual(r, Sm2Field.MODULUS))) {
            Sm2Field.reduceOnce(r);
        }
        return new SM2P256V1FieldElement(r);
    }

    /**
     * r serves as the output of both the inversion and the multiplication.
     */
    @Override
    public final FieldElement divide(FieldElement other) {
        int[] r = new int[8];
        int[] divisor = ((SM2P256V1FieldElement) other).x;
        // 1 / other
        ModMath.invert(Sm2Field.MODULUS, divisor, r);
        // (1 / other) * this
        Sm2Field.multiply(r, this.x, r);
        return new SM2P256V1FieldElement(r);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof SM2P256V1FieldElement)) {
            return false;
        }

        SM2P256V1FieldElement other = (SM2P256V1FieldElement) obj;
        // Equality compares the eight words only, so elements built by either constructor are
        // equal when their words match.
        return Nat256Math.equal(this.x, other.x);
    }

    @Override
    public final int getFieldSize() {
        return Q.bitLength();
    }

    @Override
    public final FieldElement invert() {
        int[] r = new int[8];
        ModMath.invert(Sm2Field.MODULUS, this.x, r);
        return new SM2P256V1FieldElement(r);
    }

    @Override
    public final boolean isOne() {
        return Nat256Math.isOne(this.x);
    }

    @Override
    public final int hashCode() {
        // Mixes Q's hash with the hash of the eight words, so elements that are equal under equals
        // get equal hashes.
        return Q.hashCode() ^ (IntArrays.hash(x, 8));
    }

    @Override
    public final boolean isZero() {
        return Nat256Math.isZero(this.x);
    }

    @Override
    public final FieldElement multiply(FieldElement other) {
        int[] r = new int[8];
        int[] x = this.x;
        int[] y = ((SM2P256V1FieldElement) other).x;
        Sm2Field.multiply(x, y, r);
        return new SM2P256V1FieldElement(r);
    }

    @Override
    public final FieldElement negate() {
        int[] r = new int[8];
        int[] x = this.x;
        int isZero = Sm2Field.isZero(x);
        // For zero, MODULUS minus MODULUS gives 0 rather than MODULUS, which keeps the result
        // below the modulus; otherwise the result is MODULUS minus x.
        if (isZero != 0) {
            Nat256Math.subtract(Sm2Field.MODULUS, Sm2Field.MODULUS, r);
        } else {
            Nat256Math.subtract(Sm2Field.MODULUS, x, r);
        }
        return new SM2P256V1FieldElement(r);
    }

    @Override
    public final FieldElement sqrt() {
        int[] x = this.x;
        // Zero and one are their own square roots, so this element is returned unchanged.
        if (Nat256Math.isZero(x) || Nat256Math.isOne(x)) {
            return this;
        }

        // A fixed chain of squarings and multiplications raises x to a fixed power, leaving a
        // candidate root in t3.
        int[] t1 = new int[8];
        Sm2Field.square(x, t1);
        Sm2Field.multiply(t1, x, t1);

        int[] t = new int[8];
        Sm2Field.squareN(2, t1, t);
        Sm2Field.multiply(t, t1, t);

        int[] t2 = new int[8];
        Sm2Field.squareN(2, t, t2);
        Sm2Field.multiply(t2, t1, t2);

        Sm2Field.squareN(6, t2, t1);
        Sm2Field.multiply(t1, t2, t1);

        int[] t3 = new int[8];
        Sm2Field.squareN(12, t1, t3);
        Sm2Field.multiply(t3, t1, t3);
        Sm2Field.squareN(6, t3, t1);
        Sm2Field.multiply(t1, t2, t1);
        Sm2Field.square(t1, t2);
        Sm2Field.multiply(t2, x, t2);
        Sm2Field.squareN(31, t2, t3);
        Sm2Field.multiply(t3, t2, t1);
        Sm2Field.squareN(32, t3, t3);
        Sm2Field.multiply(t3, t1, t3);
        Sm2Field.squareN(62, t3, t3);
        Sm2Field.multiply(t3, t1, t3);
        Sm2Field.squareN(4, t3, t3);
        Sm2Field.multiply(t3, t, t3);
        Sm2Field.squareN(32, t3, t3);
        Sm2Field.multiply(t3, x, t3);
        Sm2Field.squareN(62, t3, t3);

        // the candidate is a root only if it squares back to x
        Sm2Field.square(t3, t);
        if (Nat256Math.equal(x, t)) {
            return new SM2P256V1FieldElement(t3);
        }

        // When the candidate fails the check, the method returns null rather than throwing.
        return null;
    }

    @Override
    public final FieldElement square() {
        int[] x = this.x;
        int[] r = new int[8];
        Sm2Field.square(x, r);

        return new SM2P256V1FieldElement(r);
    }

    @Override
    public final FieldElement subtract(FieldElement a) {
        int[] t3 = new int[8];
        Sm2Field.subtract(this.x, ((SM2P256V1FieldElement) a).x, t3);
        return new SM2P256V1FieldElement(t3);
    }

    @Override
    public final boolean testBitZero() {
        // True when the lowest bit is set, i.e. the value is odd.
        return Nat256Math.lowestBit(this.x) == 1;
    }

    @Override
    public final BigInteger toBigInteger() {
        return Nat256Math.toBigInteger(this.x);
    }

    public SM2P256V1FieldElement(BigInteger x) {
        // Rejects null, negative values and values of Q or more with IllegalArgumentException.
        if (x == null || x.signum() < 0 || x.compareTo(Q) >= 0) {
            throw new IllegalArgumentException("x value invalid for SM2P256V1FieldElement");
        }

        this.x = Nat256Math.fromBigInteger(x);

        // Values at or above MODULUS are reduced by one subtraction, using the same word-7
        // pre-check as addOne.
        if (((this.x[7] >>> 1) >= 0x7FFFFFFF) && Nat256Math.greaterOrEqual(this.x, Sm2Field.MODULUS)) {
            Nat256Math.subtractFrom(Sm2Field.MODULUS, this.x);
        }
    }

    public SM2P256V1FieldElement(int[] x) {
        this.x = x;
    }
}
