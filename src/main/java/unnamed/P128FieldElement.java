/*
 * An element of the field modulo prime, held as four 32-bit limbs with the least significant
 * first. Arithmetic is delegated to static limb routines in cx0, t1, fx and qk4. Most operations
 * write into a fresh four-int array and wrap it in a new element. The BigInteger constructor
 * checks the range and splits the value into limbs, and t() reverses that. Operands are cast to
 * P128FieldElement, so mixing element types throws ClassCastException.
 */
package unnamed;

import java.math.BigInteger;

public final
class P128FieldElement extends t72.b {
    public final int[] limbs;

    public static final BigInteger prime = new BigInteger(
            1,
            m63.a("FFFFFFFDFFFFFFFFFFFFFFFFFFFFFFFF"));

    public P128FieldElement()
    {
        this.limbs = new int[4];
    }

    public P128FieldElement(BigInteger x)
    {
        // Null and values outside 0 to prime - 1 are rejected.
        if (x == null || x.signum() < 0 || x.compareTo(prime) >= 0)
        {
            throw new IllegalArgumentException("x value invalid for SecP128R1FieldElement");
        }

        if (x.signum() < 0 || x.bitLength() > 128)
        {
            throw new IllegalArgumentException();
        }

        int[] t = new int[4];
        // Each pass keeps the low 32 bits and shifts them off, so 2^32 + 5 gives {5, 1, 0, 0}.
        for (int i = 0; i < 4; ++i)
        {
            t[i] = x.intValue();
            x = x.shiftRight(32);
        }
        // Subtract the prime once if the value is not below it
        if (t[3] >>> 1 >= 0x7FFFFFFE)
        {
            // The outer test t[3] >>> 1 >= 0x7FFFFFFE passes only when the top limb, read
            // unsigned, is at least 0xFFFFFFFC, so t1.q is reached only for values that high.
            if (t1.q(t, cx0.c))
            {
                // Subtraction with borrow: each unsigned limb difference keeps its low 32 bits,
                // and the signed shift carries -1 or 0 into the next limb.
                long cc = (t[0] & 0xFFFFFFFFL) - (cx0.c[0] & 0xFFFFFFFFL);
                t[0] = (int)cc;
                cc >>= 32;
                cc += (t[1] & 0xFFFFFFFFL) - (cx0.c[1] & 0xFFFFFFFFL);
                t[1] = (int)cc;
                cc >>= 32;
                cc += (t[2] & 0xFFFFFFFFL) - (cx0.c[2] & 0xFFFFFFFFL);
                t[2] = (int)cc;
                cc >>= 32;
                cc += (t[3] & 0xFFFFFFFFL) - (cx0.c[3] & 0xFFFFFFFFL);
                t[3] = (int)cc;
            }
        }

        this.limbs = t;
    }

    /**
     * The array is kept rather than copied, so the caller must not change it afterwards.
     */
    public
    P128FieldElement(int[] limbs) {
        this.limbs = limbs;
    }

    @Override
    public
    boolean h() {
        return t1.r(limbs);
    }

    @Override
    public
    boolean i() {
        return t1.s(limbs);
    }

    @Override
    public
    boolean s() {
        // Tests the lowest bit of limb 0, which tells whether the value is odd.
        return (limbs[0] & 1) == 1;
    }

    @Override
    public
    BigInteger t()
    {
        // Limb i goes to byte offset (3 - i) * 4, so limb 3 fills the first four bytes and limb 0
        // the last. Zero limbs are skipped because the array starts zeroed, and BigInteger(1, bs)
        // reads the bytes as a non-negative magnitude.
        byte[] bs = new byte[16];
        for (int i = 0; i < 4; ++i)
        {
            int x = limbs[i];
            if (x != 0)
            {
                tn3.d(x, bs, (3 - i) << 2);
            }
        }
        return new BigInteger(1, bs);
    }

    @Override
    public
    int f()
    {
        return prime.bitLength();
    }

    @Override
    public
    t72 a(t72 b) {
        int[]  z = new int[4];
        cx0.a(limbs, ((P128FieldElement)b).limbs,  z);
        return new P128FieldElement( z);
    }

    @Override
    public
    t72 b() {
        int[]  z = new int[4];
        // This uses the constructor's top-limb pre-test: cx0.b runs when fx.n returns nonzero, or
        // when the top limb reaches 0xFFFFFFFC and t1.q holds.
        if (fx.n(4, limbs, z) != 0 || (z[3] >>> 1 >= 0x7FFFFFFE && t1.q(z, cx0.c)))
        {
            cx0.b(z);
        }
        return new P128FieldElement( z);
    }

    @Override
    public
    t72 r(t72 b) {
        int[]  z = new int[4];
        cx0.k(limbs, ((P128FieldElement)b).limbs,  z);
        return new P128FieldElement( z);
    }

    @Override
    public
    t72 j(t72 b) {
        int[]  z = new int[4];
        cx0.f(limbs, ((P128FieldElement)b).limbs,  z);
        return new P128FieldElement( z);
    }

    @Override
    public
    t72 d(t72 b) {
        // d(b) applies the qk4.a step that g uses to b's limbs, then the cx0.f step that j uses,
        // with this element's limbs as the other operand.
        int[]  z = new int[4];
        qk4.a(cx0.c, (((P128FieldElement)b)).limbs,  z);
        cx0.f( z, limbs,  z);
        return new P128FieldElement( z);
    }

    @Override
    public
    t72 m() {
        int[]  z = new int[4];
        if (cx0.e(limbs) != 0)
        {
            t1.v(cx0.c,  cx0.c,  z);
        }
        else
        {
            t1.v(cx0.c, limbs,  z);
        }
        return new P128FieldElement( z);
    }

    @Override
    public
    t72 o() {
        int[]  z = new int[4];
        cx0.i(limbs,  z);
        return new P128FieldElement( z);
    }

    @Override
    public
    t72 g() {
        int[]  z = new int[4];
        qk4.a(cx0.c, limbs,  z);
        return new P128FieldElement( z);
    }

    @Override
    public
    t72 n() {
        // Square root by a fixed chain of squarings and multiplications;
        // null when this element has no square root

        int[] x = limbs;
        // When t1.s or t1.r holds for the limbs, the element itself is returned unchanged.
        if (t1.s(x) || t1.r(x))
        {
            return this;
        }

        int[] x1 = new int[4];
        cx0.i(x, x1);
        cx0.f(x1, x, x1);

        int[] x2 = new int[4];
        cx0.j(2, x1, x2);
        cx0.f(x2, x1, x2);

        int[] x3 = new int[4];
        cx0.j(4, x2, x3);
        cx0.f(x3, x2, x3);

        cx0.j(2, x3, x2);
        cx0.f(x2, x1, x2);

        cx0.j(10, x2, x1);
        cx0.f(x1, x2, x1);

        cx0.j(10, x1, x3);
        cx0.f(x3, x2, x3);

        cx0.i(x3, x2);
        cx0.f(x2, x, x2);

        cx0.j(95, x2, x2);
        cx0.i(x2, x3);

        // The candidate in x2 is accepted only if x3, derived from it by cx0.i, matches the input
        // limb for limb.
        for (int i = 3; i >= 0; --i)
        {
            if (x[i] != x3[i])
            {
                return null;
            }
        }
        return new P128FieldElement(x2);
    }

    @Override
    public
    boolean equals(Object other)
    {
        if (other == this)
        {
            return true;
        }
        if (!(other instanceof P128FieldElement))
        {
            return false;
        }
        int[] otherLimbs = ((P128FieldElement)other).limbs;
        // Limbs are compared from the most significant down, and elements of other t72.b
        // subclasses never compare equal.
        for (int i = 3; i >= 0; --i)
        {
            if (limbs[i] != otherLimbs[i])
            {
                return false;
            }
        }
        return true;
    }

    @Override
    public
    int hashCode()
    {
        return prime.hashCode() ^ ol.h(limbs, 4);
    }
}
