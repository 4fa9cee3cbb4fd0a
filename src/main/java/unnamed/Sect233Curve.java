/*
 * Describes one fixed binary elliptic curve over a 233-bit field. The constructor sets coefficient
 * a to 1, takes coefficient b and the group order from hex constants, and sets the cofactor to 2.
 * Points and field elements are created as Sect233 types, and only coordinate system 6, the value
 * stored by the constructor, is accepted.
 */
package unnamed;

import java.math.BigInteger;

public final class Sect233Curve extends Curve.Base {
    /**
     * One point with null coordinates stands for the point at infinity, and getInfinity returns
     * this same object every time.
     */
    public final Sect233Point infinityPoint = new Sect233Point(this, null, null);

    static {
        new Sect233FieldElement(BigIntegerConstants.ONE);
    }

    public Sect233Curve() {
        super(233, 74, 0, 0);
        this.coefficientA = new Sect233FieldElement(BigInteger.valueOf(1));
        this.coefficientB = new Sect233FieldElement(new BigInteger(1, HexCodec.decode("0066647EDE6C332C7F8C0923BB58213B333B20E9CE4281FE115F7D8F90AD")));
        this.order = new BigInteger(1, HexCodec.decode("01000000000000000000000000000013E974E72F8A6922031D2603CFE0D7"));
        this.cofactor = BigInteger.valueOf(2);
        this.coordinateSystem = 6;
    }

    @Override
    public final Curve cloneCurve() {
        return new Sect233Curve();
    }

    @Override
    public final Point createPoint(FieldElement x, FieldElement y) {
        return new Sect233Point(this, x, y);
    }

    @Override
    public final FieldElement fromBigInteger(BigInteger x) {
        return new Sect233FieldElement(x);
    }

    @Override
    public final int getFieldSize() {
        return 233;
    }

    @Override
    public final Point getInfinity() {
        return this.infinityPoint;
    }

    @Override
    public final boolean isValidCoordinateSystem(int coord) {
        return coord == 6;
    }
}
