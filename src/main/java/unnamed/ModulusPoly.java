/*
 * Represents a polynomial over a ModulusGF field, with coefficients stored highest degree first.
 * The constructor trims leading zeros, so coefficients[0] is nonzero unless the polynomial is
 * zero, stored as {0}. isZero, degree and getCoefficient rely on that trimming. Arithmetic
 * combines coefficients through the field's a and c methods. Every binary operation requires both
 * operands to share an equal field and throws IllegalArgumentException otherwise. Results are new
 * instances, or an operand returned unchanged.
 */
package unnamed;

public final class ModulusPoly {
    public final int[] coefficients;
    public final ModulusGF field;

    /**
     * An empty array throws IllegalArgumentException. An untrimmed array is kept as the caller's
     * own array, while a trimmed one is copied. Example: {0,0,3,5} becomes {3,5}, with degree 1.
     */
    public ModulusPoly(ModulusGF field, int[] coefficients) {
        if (coefficients.length != 0) {
            this.field = field;
            int coefficientsLength = coefficients.length;
            if (coefficientsLength <= 1 || coefficients[0] != 0) {
                this.coefficients = coefficients;
                return;
            }
            int firstNonZero = 1;
            while (firstNonZero < coefficientsLength && coefficients[firstNonZero] == 0) {
                firstNonZero++;
            }
            // Every entry is zero, so the polynomial collapses to the single-entry zero form {0}.
            if (firstNonZero == coefficientsLength) {
                this.coefficients = new int[]{0};
                return;
            }
            int[] trimmed = new int[(coefficientsLength - firstNonZero)];
            this.coefficients = trimmed;
            System.arraycopy(coefficients, firstNonZero, trimmed, 0, trimmed.length);
            return;
        }
        throw new IllegalArgumentException();
    }

    public final ModulusPoly add(ModulusPoly other) {
        if (this.field.equals(other.field)) {
            ModulusGF modulusGF = this.field;
            if (isZero()) {
                return other;
            }
            if (other.isZero()) {
                return this;
            }
            // Because arrays run highest degree first, terms line up from the end. Swapping makes
            // smallerCoefficients the shorter array.
            int[] smallerCoefficients = this.coefficients;
            int largerCoefficients[] = other.coefficients;
            if (smallerCoefficients.length > largerCoefficients.length) {
                int[] temp = smallerCoefficients;
                smallerCoefficients = largerCoefficients;
                largerCoefficients = temp;
            }
            int[] sumDiff = new int[largerCoefficients.length];
            int lengthDiff = largerCoefficients.length - smallerCoefficients.length;
            // The longer polynomial's extra high-degree terms have no partner and are copied as
            // they are. Example: {1,2,3} plus {4,5} gives lengthDiff 1, sumDiff[0]=1, then a(4,2)
            // and a(5,3).
            System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff);
            for (int i = lengthDiff; i < largerCoefficients.length; i++) {
                sumDiff[i] = modulusGF.a(smallerCoefficients[i - lengthDiff], largerCoefficients[i]);
            }
            // Rebuilding through the constructor trims any leading zeros that cancellation
            // produced.
            return new ModulusPoly(modulusGF, sumDiff);
        }
        throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
    }

    public final int evaluateAt(int x) {
        // At x=0 only the constant term survives, so the last array entry is returned directly.
        if (x == 0) {
            return getCoefficient(0);
        }
        int[] coeffs = this.coefficients;
        int size = coeffs.length;
        if (x == 1) {
            int sum = 0;
            for (int coefficient : coeffs) {
                sum = this.field.a(sum, coefficient);
            }
            return sum;
        }
        // Horner's scheme runs from the leading coefficient: each step combines c(x, result) with
        // the next lower coefficient through a.
        int result = coeffs[0];
        for (int i = 1; i < size; i++) {
            result = this.field.a(this.field.c(x, result), this.coefficients[i]);
        }
        return result;
    }

    /**
     * Degree d sits at index length-1-d. For {3,5}, degree 0 gives 5 and degree 1 gives 3. A
     * degree above degree() throws ArrayIndexOutOfBoundsException.
     */
    public final int getCoefficient(int degree) {
        int[] coeffs = this.coefficients;
        return coeffs[(coeffs.length - 1) - degree];
    }

    public final int degree() {
        return this.coefficients.length - 1;
    }

    public final boolean isZero() {
        // This is only valid because the constructor guarantees a nonzero leading entry for every
        // nonzero polynomial.
        return this.coefficients[0] == 0;
    }

    public final ModulusPoly scale(int scalar) {
        ModulusGF modulusGF = this.field;
        // A scalar of 0 returns the field's c member, and 1 returns this same instance without
        // copying.
        if (scalar == 0) {
            return modulusGF.c;
        }
        if (scalar == 1) {
            return this;
        }
        int size = this.coefficients.length;
        int[] scalarCoefficients = new int[size];
        for (int i = 0; i < size; i++) {
            scalarCoefficients[i] = modulusGF.c(this.coefficients[i], scalar);
        }
        return new ModulusPoly(modulusGF, scalarCoefficients);
    }

    public final ModulusPoly multiply(ModulusPoly other) {
        if (this.field.equals(other.field)) {
            ModulusGF modulusGF = this.field;
            if (isZero() || other.isZero()) {
                return modulusGF.c;
            }
            int[] aCoefficients = this.coefficients;
            int[] bCoefficients = other.coefficients;
            int aLength = aCoefficients.length;
            int bLength = bCoefficients.length;
            // A product of lengths 2 and 3 has length 4, since the degrees add. Entry i+j
            // accumulates the products of a[i] and b[j] through a.
            int product[] = new int[(aLength + bLength) - 1];
            for (int i = 0; i < aLength; i++) {
                int aCoeff = aCoefficients[i];
                for (int j = 0; j < bLength; j++) {
                    int index = i + j;
                    int term = modulusGF.c(aCoeff, bCoefficients[j]);
                    product[index] = modulusGF.a(product[index], term);
                }
            }
            return new ModulusPoly(modulusGF, product);
        }
        throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
    }

    public final ModulusPoly subtract(ModulusPoly other) {
        if (!this.field.equals(other.field)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        } else if (other.isZero()) {
            return this;
        } else {
            int[] otherCoefficients = other.coefficients;

            int length = otherCoefficients.length;
            int[] negatedCoefficients = new int[length];
            int i = 0;
            while (i < length) {
                int otherCoefficient = otherCoefficients[i];
                // Negate the coefficient modulo 929.
                negatedCoefficients[i] = (929 - otherCoefficient) % 929;
                i++;
            }
            // Subtraction is done as adding the negated polynomial, and add re-trims the result.
            return add(new ModulusPoly(other.field, negatedCoefficients));
        }
    }

    @Override
    public final String toString() {
        // The capacity is an estimate of 8 characters per degree. Zero terms are skipped, and a
        // coefficient of 1 is printed only for the constant term. Example: {2,0,1} gives "2x^2 +
        // 1". A negative coefficient is written as " - " followed by its absolute value.
        StringBuilder result = new StringBuilder(degree() * 8);
        for (int degree = degree(); degree >= 0; degree--) {
            int coefficient = getCoefficient(degree);
            if (coefficient != 0) {
                if (coefficient < 0) {
                    result.append(" - ");
                    coefficient = -coefficient;
                } else if (result.length() > 0) {
                    result.append(" + ");
                }
                if (degree == 0 || coefficient != 1) {
                    result.append(coefficient);
                }
                if (degree != 0) {
                    if (degree == 1) {
                        result.append('x');
                    } else {
                        result.append("x^");
                        result.append(degree);
                    }
                }
            }
        }
        return result.toString();
    }
}
