/*
 * Point arithmetic for a curve whose points carry x, y and one extra coordinate in zs[0], built on
 * FieldElement operations. add and twice check whether zs[0] reports isZero, and when it does they
 * skip the multiplications by Z. Both return new CurvePoint instances instead of changing this
 * one. add falls back to twice() when the scaled sums A and B both report isOne. When only the
 * other point's x reports isOne, add uses twiceAffine and an affine combination instead.
 */
package unnamed;

public final class CurvePoint extends Point.AbstractPoint
{
    @Override
    public final Point add(Point b)
    {
        // Infinity acts as the identity, so the other operand is returned unchanged.
        if (isInfinity())
        {
            return b;
        }
        if (b.isInfinity())
        {
            return this;
        }
        FieldElement U1 = this.x;
        boolean X1IsOne = U1.isOne();
        Curve curve = this.curve;
        FieldElement X2 = b.x;
        if (X1IsOne)
        {
            if (X2.isOne())
            {
                return curve.infinity();
            }
            return b.add(this);
        }
        FieldElement Z1 = this.zs[0];
        FieldElement Z2 = b.getZCoord();
        // The flag comes from isZero. When it is set, X2 and L2 are used without scaling by Z1.
        boolean Z1IsOne = Z1.isZero();
        FieldElement L2 = b.y;
        FieldElement U2;
        FieldElement S2;
        if (!Z1IsOne)
        {
            U2 = X2.multiply(Z1);
            S2 = L2.multiply(Z1);
        }
        else
        {
            S2 = L2;
            U2 = X2;
        }
        boolean Z2IsOne = Z2.isZero();
        FieldElement L1 = this.y;
        FieldElement S1;
        if (!Z2IsOne)
        {
            U1 = U1.multiply(Z2);
            S1 = L1.multiply(Z2);
        }
        else
        {
            S1 = L1;
        }
        FieldElement A = S1.add(S2);
        FieldElement B = U1.add(U2);
        // When B reports isOne the general formula is not used: if A also reports isOne the result
        // is twice(), otherwise it is infinity.
        if (B.isOne())
        {
            if (A.isOne())
            {
                return twice();
            }
            return curve.infinity();
        }
        FieldElement X3;
        FieldElement L3;
        FieldElement Z3;
        if (X2.isOne())
        {
            // This branch runs only when b.x reports isOne. It doubles this point in affine form
            // and combines the result with b's stored y, L2.
            Point p = twiceAffine();
            FieldElement x2 = p.x;
            FieldElement y2 = p.getYCoord();
            FieldElement l = y2.add(L2).multiplyNegated(x2);
            X3 = PointOps.combine(l, l, x2).add(curve.a);
            // If X3 reports isOne, the result is an affine point with x = X3 and y = the sqrtChain
            // root of the curve's b. It has no z coordinate.
            if (X3.isOne())
            {
                return new CurvePoint(curve, X3, curve.b.sqrtChain());
            }
            L3 = l.multiply(x2.add(X3)).add(X3).add(y2).multiplyNegated(X3).add(X3);
            Z3 = curve.fromBigInteger(CurveConstants.ONE);
        }
        else
        {
            FieldElement BSq = B.squareAlt();
            FieldElement AU1 = A.multiply(U1);
            FieldElement AU2 = A.multiply(U2);
            X3 = AU1.multiply(AU2);
            // The same early exit as in the other branch, taken when X3 reports isOne.
            if (X3.isOne())
            {
                return new CurvePoint(curve, X3, curve.b.sqrtChain());
            }
            Z3 = A.multiply(BSq);
            // Z3 picks up Z2 before L3 is computed but picks up Z1 only afterwards. L3 therefore
            // uses Z3 without the Z1 factor, and reordering these multiplications would change L3.
            if (!Z2IsOne)
            {
                Z3 = Z3.multiply(Z2);
            }
            L3 = AU2.add(BSq).squarePlusProduct(Z3, L1.add(Z1));
            if (!Z1IsOne)
            {
                Z3 = Z3.multiply(Z1);
            }
        }
        return new CurvePoint(curve, X3, L3, new FieldElement[]{Z3});
    }

    @Override
    public final FieldElement getYCoord()
    {
        // For a finite point whose x does not report isOne, y is rebuilt as (y + x)·x. That value
        // then goes through multiplyNegated with Z, unless Z reports isZero. Any other point
        // returns the stored y.
        if (!isInfinity())
        {
            FieldElement X = this.x;
            if (!X.isOne())
            {
                FieldElement Y = this.y;
                FieldElement L = Y.add(X).multiply(X);
                FieldElement Z = this.zs[0];
                return Z.isZero() ? L : L.multiplyNegated(Z);
            }
        }
        return this.y;
    }

    @Override
    public final Point negate()
    {
        if (isInfinity())
        {
            return this;
        }
        FieldElement X = this.x;
        // A point whose x reports isOne is returned as its own negation. Any other point keeps x
        // and Z and replaces y with y + Z.
        if (X.isOne())
        {
            return this;
        }
        FieldElement Z = this.zs[0];
        return new CurvePoint(this.curve, X, this.y.add(Z), new FieldElement[]{Z});
    }

    @Override
    public final Point twice()
    {
        boolean Z1IsOne;
        FieldElement X1;
        FieldElement Z1;
        FieldElement l;
        FieldElement A;
        FieldElement B, W1, W3, S, W1Sq;

        if (isInfinity())
        {
            return this;
        }
        X1 = this.x;
        // A point whose x reports isOne doubles to infinity.
        if (X1.isOne())
        {
            return this.curve.infinity();
        }
        Z1 = this.zs[0];
        Z1IsOne = Z1.isZero();
        l = this.y;
        // A and B fold Z into y and Z² only when Z does not report isZero. With the flag set, they
        // are y and Z themselves.
        A = Z1IsOne ? l : l.multiply(Z1);
        B = Z1IsOne ? Z1 : Z1.squareAlt();
        FieldElement W = this.curve.a;
        if (!Z1IsOne)
        {
            W = W.multiply(B);
        }
        W1 = PointOps.combine(l, A, W);
        // If W1 reports isOne, the result is affine, with x = W1 and y = the sqrtChain root of the
        // curve's b.
        if (W1.isOne())
        {
            return new CurvePoint(this.curve, W1, this.curve.b.sqrtChain());
        }
        W1Sq = W1.squareAlt();
        // The doubled point gets x = W1² and z = W1·Z², or W1 alone when the flag is set.
        W3 = Z1IsOne ? W1 : W1.multiply(B);
        S = Z1IsOne ? X1 : X1.multiply(Z1);
        return new CurvePoint(this.curve, W1Sq, S.squarePlusProduct(W1, A).add(W1Sq).add(W3), new FieldElement[]{W3});
    }

    public CurvePoint(Curve curve, FieldElement x, FieldElement y)
    {
        super(curve, x, y);
    }

    public CurvePoint(Curve curve, FieldElement x, FieldElement y, FieldElement[] zs)
    {
        super(curve, x, y, zs);
    }
}
