/*
 * Rounds integer division and base-2 logarithms by a RoundingMode, and folds an int into 0 to
 * 65535. Each method works alone, and UNNECESSARY hands its exactness test to
 * RoundingChecks.checkRoundingUnnecessary.
 */
package unnamed;

import java.math.RoundingMode;

public final class IntMath {
    public static int divideRounded(int i, int i2, RoundingMode roundingMode) {
        boolean z = false;
        if (roundingMode == null) {
            // Throwing null raises a NullPointerException when no mode is given.
            throw null;
        } else if (i2 != 0) {
            int i3 = i / i2;
            // Remainder carrying the dividend's sign, because Java division truncates toward zero;
            // a zero remainder makes the truncated quotient correct for every mode.
            int i4 = i - (i2 * i3);
            if (i4 == 0) {
                return i3;
            }
            // Sign of the true quotient: -1 when the operands' signs differ, +1 otherwise, so
            // adding it steps one unit away from zero. For -7/2, i3 is -3, the remainder is -1,
            // and FLOOR returns -4.
            int i5 = ((i ^ i2) >> 31) | 1;
            switch (roundingMode) {
                case UNNECESSARY:
                    if (i4 == 0) {
                        // Exact results have already returned, so z stays false here.
                        z = true;
                    }
                    RoundingChecks.checkRoundingUnnecessary(z);
                    return i3;
                case DOWN:
                    return i3;
                case FLOOR:
                    if (i5 >= 0) {
                        return i3;
                    }
                    break;
                case UP:
                    break;
                case CEILING:
                    if (i5 <= 0) {
                        return i3;
                    }
                    break;
                case HALF_DOWN:
                case HALF_UP:
                case HALF_EVEN:
                    int abs = Math.abs(i4);
                    // Equals 2*|remainder| - |divisor| without doubling; zero marks an exact half.
                    // For 7/2 it is 0, and HALF_EVEN rounds the odd 3 up to 4.
                    int abs2 = abs - (Math.abs(i2) - abs);
                    if (abs2 == 0) {
                        if (roundingMode == RoundingMode.HALF_UP || (roundingMode == RoundingMode.HALF_EVEN & ((i3 & 1) != 0))) {
                            z = true;
                        }
                        if (!z) {
                            return i3;
                        }
                    } else if (abs2 <= 0) {
                        return i3;
                    }
                    break;
                default:
                    throw new AssertionError();
            }
            return i3 + i5;
        } else {
            throw new ArithmeticException("/ by zero");
        }
    }

    public static int log2Rounded(int i, RoundingMode roundingMode) {
        boolean z = false;
        if (i > 0) {
            switch (roundingMode) {
                case UNNECESSARY:
                    if (i > 0 && (i & (i - 1)) == 0) {
                        z = true;
                    }
                    RoundingChecks.checkRoundingUnnecessary(z);
                    // Floor of log2: 8 has 28 leading zeros, so the result is 3.
                    return 31 - Integer.numberOfLeadingZeros(i);
                case DOWN:
                case FLOOR:
                    return 31 - Integer.numberOfLeadingZeros(i);
                case UP:
                case CEILING:
                    // Ceiling via i-1: 9 gives 32-28 = 4, 8 gives 32-29 = 3, and 1 gives 32-32 =
                    // 0.
                    return 32 - Integer.numberOfLeadingZeros(i - 1);
                case HALF_DOWN:
                case HALF_UP:
                case HALF_EVEN:
                    int numberOfLeadingZeros = Integer.numberOfLeadingZeros(i);
                    // Starts from the floor and adds 1 when i exceeds the constant shifted right
                    // by the leading-zero count, read from the sign bit of the difference.
                    return (31 - numberOfLeadingZeros) + (((-1257966797 >>> numberOfLeadingZeros) - i) >>> 31);
                default:
                    throw new AssertionError();
            }
        } else {
            throw new IllegalArgumentException(new StringBuilder(27).append("x (").append(i).append(") must be > 0").toString());
        }
    }

    public static int toUnsignedShortRange(int i) {
        // Java's % keeps the dividend's sign, so -1 % 65536 is -1 and then becomes 65535.
        int i2 = i % 65536;
        return i2 < 0 ? i2 + 65536 : i2;
    }
}
