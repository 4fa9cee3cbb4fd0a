/*
 * Holds a shared 16:9 aspect ratio as an android.util.Rational.
 */
package unnamed;

import android.util.Rational;

public final class AspectRatios2 {
    public static final Rational RATIO_16_9 = new Rational(16, 9);
}
