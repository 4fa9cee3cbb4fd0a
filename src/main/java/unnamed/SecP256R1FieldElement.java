/*
 * A field element modulo P, stored as eight 32-bit int limbs, with the arithmetic handed to the
 * UInt256, Nat256Sub, FieldMath and P256Field helpers. Most operations allocate fresh limb arrays
 * for their result and return a new element. Products go through a 16-limb buffer that reduceWide
 * folds back to eight limbs. add and square reduce only after a carry out, or when the top limb is
 * all ones and the value is not below P.
 */
package unnamed;

import java.math.BigInteger;

public final class SecP256R1FieldElement extends FieldElement.AbstractFp
{
    /**
     * The modulus. The BigInteger constructor checks against it, and fieldSize and hashCode both
     * use it.
     */
    public static final BigInteger P = new BigInteger(1, HexUtils.decodeHex("FFFFFFFF00000001000000000000000000000000FFFFFFFFFFFFFFFFFFFFFFFF"));
    public final int[] limbs;

    @Override
    public final FieldElement add(FieldElement t)
    {
        int[] z = new int[8];
        int[] otherLimbs = ((SecP256R1FieldElement)t).limbs;
        // Reduction runs when the addition carries out of 256 bits, or when the sum fits but is
        // still at least P. Any other sum is already in range and is kept as it is.
        if (UInt256.add(this.limbs, otherLimbs, z) != 0 || (z[7] == -1 && UInt256.gte(z, P256Field.pLimbs)))
        {
            P256Field.reduce(z);
        }
        return new SecP256R1FieldElement(z);
    }

    @Override
    public final FieldElement square()
    {
        int[] z = new int[8];
        int[] xLimbs = this.limbs;
        if (FieldMath.square(8, xLimbs, z) != 0 || (z[7] == -1 && UInt256.gte(z, P256Field.pLimbs)))
        {
            P256Field.reduce(z);
        }
        return new SecP256R1FieldElement(z);
    }

    @Override
    public final FieldElement multiplyNegated(FieldElement t)
    {
        int[] tLimbs = new int[8];
        int[] otherLimbs = ((SecP256R1FieldElement) t).limbs;
        // Negates t the same way negate does, from P and t, then multiplies by this and reduces.
        // The tLimbs buffer is reused for the result.
        Nat256Sub.subtract(P256Field.pLimbs, otherLimbs, tLimbs);
        int[] xy = new int[16];
        int[] xLimbs = this.limbs;
        UInt256.mul(tLimbs, xLimbs, xy);
        P256Field.reduceWide(xy, tLimbs);
        return new SecP256R1FieldElement(tLimbs);
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        if (!(obj instanceof SecP256R1FieldElement))
        {
            return false;
        }
        SecP256R1FieldElement other = (SecP256R1FieldElement) obj;
        return UInt256.eq(this.limbs, other.limbs);
    }

    @Override
    public final int fieldSize()
    {
        // Recomputed from P's bit length on each call.
        return P.bitLength();
    }

    @Override
    public final FieldElement negate()
    {
        int[] v = new int[8];
        int[] xLimbs = this.limbs;
        // Zero stays zero: the cleared array is returned, so negating 0 never produces P itself.
        if (!UInt256.isZero(xLimbs))
        {
            Nat256Sub.subtract(P256Field.pLimbs, xLimbs, v);
        }
        return new SecP256R1FieldElement(v);
    }

    @Override
    public final boolean isZero()
    {
        return UInt256.isZero(this.limbs);
    }

    @Override
    public final int hashCode()
    {
        // Mixes P's hash with a hash of all eight limbs, which stays consistent with equals
        // comparing the limbs.
        int hashCode = P.hashCode();
        return ArrayUtils4.hashIntsWithLength(this.limbs, 8) ^ hashCode;
    }

    @Override
    public final boolean isOne()
    {
        return UInt256.isOne(this.limbs);
    }

    @Override
    public final FieldElement multiply(FieldElement t)
    {
        int[] tLimbs = new int[8];
        int[] otherLimbs = ((SecP256R1FieldElement)t).limbs;
        int[] xLimbs = this.limbs;
        int[] xy = new int[16];
        UInt256.mul(xLimbs, otherLimbs, xy);
        P256Field.reduceWide(xy, tLimbs);
        return new SecP256R1FieldElement(tLimbs);
    }

    @Override
    public final FieldElement sqrt()
    {
        int[] result = new int[8];
        int[] xLimbs = this.limbs;
        // If getCarry reports non-zero for these limbs, the result is built from P and P rather
        // than from P and this value.
        if (P256Field.getCarry(xLimbs) != 0)
        {
            UInt256.sub(P256Field.pLimbs, P256Field.pLimbs, result);
        }
        else
        {
            UInt256.sub(P256Field.pLimbs, xLimbs, result);
        }
        return new SecP256R1FieldElement(result);
    }

    @Override
    public final FieldElement sqrtChain()
    {
        int[] xLimbs = this.limbs;
        // 0 and 1 are their own square roots and are returned unchanged.
        if (UInt256.isOne(xLimbs) || UInt256.isZero(xLimbs))
        {
            return this;
        }
        // Exponentiation chain; the candidate root is verified by squaring it.
        int[] c = new int[16];
        int[] x1 = new int[8];
        int[] x1_2 = new int[8];
        UInt256.square(xLimbs, c);
        P256Field.reduceWide(c, x1);
        UInt256.mul(x1, xLimbs, c);
        P256Field.reduceWide(c, x1);
        P256Field.squareN(2, x1, x1_2, c);
        UInt256.mul(x1_2, x1, c);
        P256Field.reduceWide(c, x1_2);
        P256Field.squareN(4, x1_2, x1, c);
        UInt256.mul(x1, x1_2, c);
        P256Field.reduceWide(c, x1);
        P256Field.squareN(8, x1, x1_2, c);
        UInt256.mul(x1_2, x1, c);
        P256Field.reduceWide(c, x1_2);
        P256Field.squareN(16, x1_2, x1, c);
        UInt256.mul(x1, x1_2, c);
        P256Field.reduceWide(c, x1);
        P256Field.squareN(32, x1, x1, c);
        UInt256.mul(x1, xLimbs, c);
        P256Field.reduceWide(c, x1);
        P256Field.squareN(96, x1, x1, c);
        UInt256.mul(x1, xLimbs, c);
        P256Field.reduceWide(c, x1);
        P256Field.squareN(94, x1, x1, c);
        UInt256.square(x1, c);
        P256Field.reduceWide(c, x1_2);
        // If the candidate's square differs from the input, null is returned, so callers must
        // expect null for values that have no root.
        return UInt256.eq(xLimbs, x1_2) ? new SecP256R1FieldElement(x1) : null;
    }

    @Override
    public final FieldElement squareAlt()
    {
        int[] z = new int[8];
        int[] xz = new int[16];
        int[] xLimbs = this.limbs;
        UInt256.square(xLimbs, xz);
        // Unlike square, this always computes the full 16-limb square and folds it with
        // reduceWide, with no carry test.
        P256Field.reduceWide(xz, z);
        return new SecP256R1FieldElement(z);
    }

    @Override
    public final FieldElement multiplyAlt(FieldElement t)
    {
        int[] tLimbs = new int[8];
        int[] otherLimbs = ((SecP256R1FieldElement) t).limbs;
        // The whole modular product is delegated to P256Field.multiplyMod.
        P256Field.multiplyMod(this.limbs, otherLimbs, tLimbs);
        return new SecP256R1FieldElement(tLimbs);
    }

    @Override
    public final boolean isOdd()
    {
        // Parity comes from bit 0 of the limbs.
        return UInt256.getBit0(this.limbs) == 1;
    }

    @Override
    public final BigInteger toBigInteger()
    {
        return UInt256.toBigInteger(this.limbs);
    }

    /**
     * All eight limbs start at 0.
     */
    public SecP256R1FieldElement()
    {
        this.limbs = new int[8];
    }

    public SecP256R1FieldElement(BigInteger x)
    {
        // Only 0 ≤ x < P is accepted. A null value, a negative value, or P itself throws
        // IllegalArgumentException.
        if (x == null || x.signum() < 0 || x.compareTo(P) >= 0)
        {
            throw new IllegalArgumentException("x value invalid for SecP256R1FieldElement");
        }
        int[] tempLimbs = UInt256.fromBigInteger(x);
        if (tempLimbs[7] == -1)
        {
            int[] pLimbs = P256Field.pLimbs;
            if (UInt256.gte(tempLimbs, pLimbs))
            {
                UInt256.subtractInPlace(pLimbs, tempLimbs);
            }
        }
        this.limbs = tempLimbs;
    }

    /**
     * Stores the given array itself, not a copy, so later writes to it change this element. It is
     * expected to hold eight limbs.
     */
    public SecP256R1FieldElement(int[] x)
    {
        this.limbs = x;
    }
}
