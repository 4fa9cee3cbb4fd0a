/*
 * Converts between BigDecimal seconds and a pair of whole seconds and nanoseconds.
 * applyToSecondsAndNanos splits a decimal and hands both parts to a caller-supplied function.
 * fromNanosAndSeconds rebuilds a decimal from the two parts through its text form.
 */
package unnamed;

import java.math.BigDecimal;
import java.time.Instant;
import java.util.function.BiFunction;

public final class DurationConverter {
    static {
        new BigDecimal(1000000000L);
    }


    public static <T> T applyToSecondsAndNanos(BigDecimal datum, BiFunction<Long, Integer, T> f) {
        int nanoseconds;

        long wholeSecondsExtract;
        BigDecimal datumInNanoSeconds = datum.scaleByPowerOfTen(9);

        int precision = datumInNanoSeconds.precision();
        // Proceeds only when the nanosecond value has an integer digit and the exponent is not
        // extreme; otherwise, as for amounts below one nanosecond, the pair is (0, 0). Example:
        // 1.5 becomes 1500000000 ns, giving 1 second and 500000000 nanoseconds.
        if (precision - datumInNanoSeconds.scale() > 0 && datum.scale() >= -63) {
            wholeSecondsExtract = datum.longValue();
            BigDecimal floatingPointNanos = datumInNanoSeconds.subtract(new BigDecimal(wholeSecondsExtract).scaleByPowerOfTen(9));
            nanoseconds = floatingPointNanos.intValue();
            // For negative whole seconds above Instant's minimum, the nano part is passed on
            // without its sign.
            if (wholeSecondsExtract < 0L && wholeSecondsExtract > Instant.MIN.getEpochSecond()) {
                nanoseconds = Math.abs(nanoseconds);
            }
        } else {
            wholeSecondsExtract = 0L;
            nanoseconds = 0;
        }

        return f.apply(wholeSecondsExtract, nanoseconds);
    }

    public static BigDecimal fromNanosAndSeconds(int nanoSeconds, long wholeSeconds) {
        if ((long) nanoSeconds == 0L) {
            // With zero nanos, zero seconds gives 0.0 and any other seconds value gets nine
            // decimal places.
            return wholeSeconds == 0L ? BigDecimal.ZERO.setScale(1) : BigDecimal.valueOf(wholeSeconds).setScale(9);
        } else {
            StringBuilder sb = new StringBuilder(20);
            sb.append(wholeSeconds).append('.');
            if ((long) nanoSeconds == 0L) {
                if (wholeSeconds == 0L) {
                    sb.append("0.0");
                } else {
                    sb.append("000000000");
                }
            } else {
                StringBuilder nanoSb = new StringBuilder(9);
                nanoSb.append(nanoSeconds);

                // Left-pad the fraction to nine digits
                if (nanoSb.length() < 9) {
                    // Example: 3 seconds and 5000 nanos give "3.", five zeros and "5000", that is
                    // 3.000005000.
                    for (int i = 0; i < 9 - nanoSb.length(); ++i) {
                        sb.append('0');
                    }
                }

                sb.append(nanoSb);
            }

            return new BigDecimal(sb.toString());
        }
    }
}
