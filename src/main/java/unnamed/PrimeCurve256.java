/*
 * Describes a curve over the prime if6.g, whose field elements are if6 and whose points are jf6
 * objects bound to this curve. The constructor fixes its parameters from hex constants. The class
 * also creates elements from BigIntegers or from random draws, and supplies one point at infinity
 * per instance.
 */
package unnamed;

import java.math.BigInteger;
import java.security.SecureRandom;

public final class PrimeCurve256 extends s72.b {
    public static final BigInteger prime = if6.g;

    /**
     * A point with null coordinates, created once per curve and returned by every call to i().
     */
    public final jf6 infinity = new jf6(this, null, null);

    static {
        new if6(r72.b);
    }

    public PrimeCurve256() {
        super(prime);
        BigInteger bigInteger = new BigInteger(1, m63.a("FFFFFFFF00000001000000000000000000000000FFFFFFFFFFFFFFFFFFFFFFFC"));
        b = new if6(bigInteger);
        BigInteger bigInteger2 = new BigInteger(1, m63.a("5AC635D8AA3A93E7B3EBBD55769886BC651D06B0CC53B0F63BCE3C3E27D2604B"));
        c = new if6(bigInteger2);
        d = new BigInteger(1, m63.a("FFFFFFFF00000000FFFFFFFFFFFFFFFFBCE6FAADA7179E84F3B9CAC2FC632551"));
        e = BigInteger.valueOf(1L);
        f = 2;
    }

    @Override
    public final int h() {
        return prime.bitLength();
    }

    @Override
    public final s72 a() {
        // Returns a new instance with the same parameters, not this one.
        return new PrimeCurve256();
    }

    @Override
    public final b82 i() {
        return this.infinity;
    }

    @Override
    public final t72 g(BigInteger bigInteger) {
        return new if6(bigInteger);
    }

    @Override
    public final b82 c(t72 x, t72 y) {
        return new jf6(this, x, y);
    }

    @Override
    public final boolean m(int coordinateSystem) {
        // Only coordinate system 2 is accepted, the same value the constructor stores in f.
        return coordinateSystem == 2;
    }

    @Override
    public final t72 l(SecureRandom secureRandom) {
        int[] limbs = new int[8];
        // Draw random values until one is below the prime and not zero
        do {
            // Each draw of 32 random bytes fills exactly eight 32-bit limbs.
            byte[] bArr = new byte[32];
            do {
                secureRandom.nextBytes(bArr);
                tn3.g(bArr, limbs, 8);
            } while (fx.t(8, limbs, so1.b) == 0);
        } while (so1.b(limbs) != 0);
        return new if6(limbs);
    }
}
