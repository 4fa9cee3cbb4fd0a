/*
 * Defines a 283-bit binary-field curve. The constructor fixes its coefficients, order, cofactor
 * and coordinate system. The overrides build its points and field elements, all of the same
 * Sect283 field element type.
 */
package unnamed;

import java.math.BigInteger;

public final class Sect283K1Curve extends EllipticCurve.AbstractBinary {
    /**
     * The point at infinity, built once with null coordinates; getInfinity returns this same
     * object each time.
     */
    public final Sect283K1Point zkInfinity = new Sect283K1Point(this, null, null);

    static {
        new Sect283FieldElement(CurveConstants.BASE);
    }

    public Sect283K1Curve() {
        super(283, 5, 7, 12);
        this.coefficientA = fromBigInteger(BigInteger.valueOf(1L));
        this.coefficientB = fromBigInteger(new BigInteger(1, HexCodec.decode("027B680AC8B8596DA5A4AF8A19A0303FCA97FD7645309FA2A581485AF6263E313B79A2F5")));
        this.order = new BigInteger(1, HexCodec.decode("03FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEF90399660FC938A90165B042A7CEFADB307"));
        this.cofactor = BigInteger.valueOf(2L);
        // supportsCoordinate accepts only this same value, so no other coordinate system is
        // offered.
        this.coordinateSystem = 6;
    }

    @Override
    public final EllipticCurve cloneCurve() {
        // Returns a fresh curve built from the same constants rather than copying this one's
        // state.
        return new Sect283K1Curve();
    }

    @Override
    public final CurvePoint createRawPoint(FieldElement x, FieldElement y) {
        return new Sect283K1Point(this, x, y);
    }

    @Override
    public final FieldElement fromBigInteger(BigInteger bigInteger) {
        return new Sect283FieldElement(bigInteger);
    }

    @Override
    public final int getFieldSize() {
        return 283;
    }

    @Override
    public final CurvePoint getInfinity() {
        return this.zkInfinity;
    }

    @Override
    public final boolean supportsCoordinate(int i) {
        return i == 6;
    }
}
