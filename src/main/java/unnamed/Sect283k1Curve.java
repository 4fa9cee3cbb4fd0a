/*
 * Fixes the parameters of a binary-field curve with field size 283: coefficients a = 0 and b = 1,
 * cofactor 4, an order decoded from hex, and coordinate system 6, the only one it supports. Points
 * are created as Sect283k1Point and field elements as Sect283FieldElement.
 */
package unnamed;

import java.math.BigInteger;

public final class Sect283k1Curve extends EllipticCurve.BinaryCurve {

    /**
     * One point at infinity per curve instance, with null coordinates; getInfinity returns this
     * same object every time.
     */
    public final Sect283k1Point infinity = new Sect283k1Point(this, null, null);

    static {
        new Sect283FieldElement(CurveConstants.ONE);
    }

    public Sect283k1Curve() {
        super(283, 5, 7, 12);
        this.coefficientA = new Sect283FieldElement(BigInteger.valueOf(0L));
        this.coefficientB = new Sect283FieldElement(BigInteger.valueOf(1L));
        this.order = new BigInteger(1, HexCodec.decode("01FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFE9AE2ED07577265DFF7F94451E061E163C61"));
        this.cofactor = BigInteger.valueOf(4L);
        this.coordinateSystem = 6;
    }

    @Override
    public final CurvePoint getInfinity() {
        return this.infinity;
    }

    /**
     * Builds a fresh curve, which gets its own infinity point.
     */
    @Override
    public final EllipticCurve cloneCurve() {
        return new Sect283k1Curve();
    }

    @Override
    public final FieldElement fromBigInteger(final BigInteger bigInteger) {
        return new Sect283FieldElement(bigInteger);
    }

    @Override
    public final int getFieldSize() {
        return 283;
    }

    @Override
    public final boolean supportsCoordinateSystem(final int n) {
        return n == 6;
    }

    @Override
    public final CurvePoint createRawPoint(final FieldElement x, final FieldElement y) {
        return new Sect283k1Point(this, x, y);
    }

}
