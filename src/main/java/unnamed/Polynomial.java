/*
 * Polynomial over a Galois field of characteristic two, with coefficients indexed by power. The
 * constructor copies and trims the input, and normalize derives the degree from that copy. add and
 * multiplyByScalar take raw arrays and return new ones: addition XORs coefficients, and scalar
 * products go through GaloisFieldMath using the field's generator. equals and hashCode depend on
 * the field and the coefficients.
 */
package unnamed;

public final class Polynomial {
    /**
     * Index of the highest non-zero coefficient, or -1 for the zero polynomial; normalize sets it.
     */
    public int degree;
    /**
     * Supplies the generator used by multiplication and hashing, and the bit width used by
     * toString.
     */
    public GaloisField field;
    /**
     * coefficients[i] is the coefficient of x^i; after construction there are no trailing zeros
     * except the single entry of a zero polynomial.
     */
    public int[] coefficients;

    public Polynomial(GaloisField galoisField, int[] iArr) {
        this.field = galoisField;
        int iFindLastNonZeroIndex = findLastNonZeroIndex(iArr);
        // Example: {1,0,5,0,0} has last non-zero index 2, so the copy is {1,0,5}. All-zero or
        // empty input gives a one-entry array, which stays {0} because none or all of a one-long
        // input is copied.
        int[] iArr2 = new int[iFindLastNonZeroIndex == -1 ? 1 : iArr.length == iFindLastNonZeroIndex + 1 ? iArr.length : iFindLastNonZeroIndex + 1];
        if (iArr2.length == iArr.length) {
            System.arraycopy(iArr, 0, iArr2, 0, iArr.length);
        } else {
            System.arraycopy(iArr, 0, iArr2, 0, iFindLastNonZeroIndex + 1);
        }
        this.coefficients = iArr2;
        // Must follow the array assignment, because normalize scans this.coefficients.
        normalize();
    }

    /**
     * Scans down from the end; returns -1 when the array is empty or all zero.
     */
    public static int findLastNonZeroIndex(int[] iArr) {
        int length;
        for (length = iArr.length - 1; length >= 0 && iArr[length] == 0; length--) {
        }
        return length;
    }

    /**
     * Does not modify either input. The result has the longer length and is not trimmed; for
     * example, {1,2} plus {1,2,3} gives {0,0,3}.
     */
    public final int[] add(int[] iArr, int[] iArr2) {
        int i;
        int[] iArr3;
        if (iArr.length < iArr2.length) {
            iArr3 = new int[iArr2.length];
            System.arraycopy(iArr2, 0, iArr3, 0, iArr2.length);
            i = 0;
        } else {
            int[] iArr4 = new int[iArr.length];
            System.arraycopy(iArr, 0, iArr4, 0, iArr.length);
            i = 0;
            iArr3 = iArr4;
            iArr = iArr2;
        }
        // iArr now refers to the shorter array, and each of its entries is XORed into the copy of
        // the longer one.
        while (i < iArr.length) {
            iArr3[i] = iArr3[i] ^ iArr[i];
            i++;
        }
        return iArr3;
    }

    /**
     * Steps degree down from the last index until it lands on a non-zero entry; for {0} it ends at
     * -1.
     */
    public final void normalize() {
        int length = this.coefficients.length;
        do {
            length--;
            this.degree = length;
            if (length < 0) {
                return;
            }
        } while (this.coefficients[this.degree] == 0);
    }

    /**
     * Indexes outside 0..degree read as 0, so callers can ask beyond the degree without bounds
     * checks.
     */
    public final int getCoefficient(int i) {
        if (i < 0 || i > this.degree) {
            return 0;
        }
        return this.coefficients[i];
    }

    /**
     * Returns a new array in every case, and the input stays untouched.
     */
    public final int[] multiplyByScalar(int[] iArr, int i) {
        int length;
        int iFindLastNonZeroIndex = findLastNonZeroIndex(iArr);
        int[] iArr2;
        // A zero polynomial or a zero scalar gives {0}.
        if (iFindLastNonZeroIndex != -1 && i != 0) {
            // Scalar 1 copies the whole array, trailing zeros included; for example, {2,0,0} stays
            // {2,0,0}.
            if (i == 1) {
                iArr2 = new int[iArr.length];
                System.arraycopy(iArr, 0, iArr2, 0, iArr.length);
            } else {
                // Other scalars trim to the last non-zero entry; {2,0,0} times 3 becomes a
                // one-entry array holding the field product of 2 and 3.
                iArr2 = new int[iFindLastNonZeroIndex + 1];
                for (length = iFindLastNonZeroIndex; length >= 0; length--) {
                    iArr2[length] = GaloisFieldMath.multiply(iArr[length], i, this.field.generator);
                }
            }
            return iArr2;
        }
        return new int[1];
    }

    @Override
    public final boolean equals(Object o) {
        // Only polynomials over an equal field can match; the degree and the last non-zero index
        // must agree before coefficients are compared.
        if ((o != null && (o instanceof Polynomial)) && this.field.equals(((Polynomial) o).field)) {
            if (this.degree != ((Polynomial) o).degree) {
                return false;
            }
            int[] iArr = this.coefficients;
            int[] iArr2 = ((Polynomial) o).coefficients;
            int iFindLastNonZeroIndex = findLastNonZeroIndex(iArr);
            if (iFindLastNonZeroIndex != findLastNonZeroIndex(iArr2)) {
                return false;
            }
            for (int i = 0; i <= iFindLastNonZeroIndex; i++) {
                if (iArr[i] != iArr2[i]) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starts from the generator and folds in every stored coefficient with factor 31, so
        // polynomials over different fields tend to hash apart.
        int iHashCode = this.field.generator;
        int i = 0;
        while (true) {
            int[] iArr = this.coefficients;
            if (i < iArr.length) {
                iHashCode = (iHashCode * 31) + iArr[i];
                i++;
            } else {
                return iHashCode;
            }
        }
    }

    @Override
    public final String toString() {
        // Each coefficient is printed as field.size binary digits followed by its index and "+".
        String str = " Polynomial over " + this.field.toString() + ": \n";
        int i2 = 0;
        while (true) {
            String str2 = "";
            if (i2 >= this.coefficients.length) {
                return Hash.concat(str, ";");
            }
            StringBuilder sb = StringBuilders.create(str);
            int i3 = this.coefficients[i2];
            int i4 = 0;
            while (i4 < this.field.size) {
                // Bits are prepended, so the highest bit ends up first.
                str2 = TextUtil.concat((i3 & 1) == 0 ? "0" : "1", str2);
                i3 >>>= 1;
                i4++;
            }
            // Example: with field.size 3 and coefficients {5,1}, the loop builds "1010+0011+"
            // after the header, before the final Hash.concat with ";".
            str = sb.append(str2).append("").append(i2).append("+").toString();
            i2++;
        }
    }

    /**
     * Leaves field and coefficients null and degree 0 until they are assigned.
     */
    public Polynomial() {
    }
}
