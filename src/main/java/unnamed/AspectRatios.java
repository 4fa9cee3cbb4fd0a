/*
 * Aspect-ratio helpers for checking and ranking output sizes. isResolutionSupported accepts a size
 * with an exactly matching ratio. A size at least as large in area as ResolutionCache.THRESHOLD
 * can also pass if its ratio comes within 16 pixels once a side that is a multiple of 16 may carry
 * up to 16 pixels of padding; isWithinRatioTolerance does that arithmetic. AspectRatioComparator
 * ranks ratios by the box each fills inside a default ratio, preferring boxes that contain the
 * target's box.
 */
package unnamed;

import android.graphics.RectF;
import android.util.Rational;
import android.util.Size;

import java.util.Comparator;

public final class AspectRatios {
    public static final Rational RATIO_4_3 = new Rational(4, 3);
    public static final Rational RATIO_3_4 = new Rational(3, 4);
    public static final Rational RATIO_16_9 = new Rational(16, 9);
    public static final Rational RATIO_9_16 = new Rational(9, 16);

    /**
     * A null ratio is never supported. The area check runs only after an exact match fails, so a
     * small size with an exact ratio still passes.
     */
    public static boolean isResolutionSupported(Rational rational, Size size) {
        Size resolutionOfThreshold = ResolutionCache.THRESHOLD;
        if (rational == null) {
            return false;
        } else if (rational.equals(new Rational(size.getWidth(), size.getHeight()))) {
            return true;
        } else if (size.getWidth() * size.getHeight() < ResolutionCache.getArea(resolutionOfThreshold)) {
            return false;
        } else {
            int w = size.getWidth();
            int h = size.getHeight();
            Rational reverseRatio = new Rational(rational.getDenominator(), rational.getNumerator());
            // Example for 16:9 and 1920x1088 past the area check: both sides are multiples of 16,
            // so the height less 16, 1072, is tried. 1072*16/9 ≈ 1905.8 lies strictly between 1904
            // and 1936, so the size passes. If neither side is a multiple of 16 the result is
            // false.
            if (w % 16 == 0 && h % 16 == 0) {
                return isWithinRatioTolerance(Math.max(0, h - 16), w, rational) || isWithinRatioTolerance(Math.max(0, w - 16), h, reverseRatio);
            } else if (w % 16 == 0) {
                return isWithinRatioTolerance(h, w, rational);
            } else {
                return h % 16 == 0 && isWithinRatioTolerance(w, h, reverseRatio);
            }
        }
    }

    /**
     * Projects length through the ratio as length*num/den. It accepts only a result strictly
     * inside the open band from multipleOf16-16 (floored at 0) to multipleOf16+16; multipleOf16
     * must be divisible by 16.
     */
    public static boolean isWithinRatioTolerance(int length, int multipleOf16, Rational ratio) {
        PreconditionChecker.checkArgument(multipleOf16 % 16 == 0);
        double computedLength = (double) (length * ratio.getNumerator()) / (double) ratio.getDenominator();
        return computedLength > (double) Math.max(0, multipleOf16 - 16) && computedLength < (double) (multipleOf16 + 16);
    }

    public static final class AspectRatioComparator implements Comparator {
        public final RectF targetRect;
        public final Rational defaultRatio;

        public AspectRatioComparator(Rational targetRatio, Rational defaultRatio) {
            // defaultRatio must be set before toRectF runs, because toRectF reads it; a null
            // default becomes 4:3.
            this.defaultRatio = defaultRatio == null ? AspectRatios.RATIO_4_3 : defaultRatio;
            this.targetRect = toRectF(targetRatio);
        }

        /**
         * A wider ratio keeps the default box's full width and shrinks the height; a narrower one
         * keeps the full height and shrinks the width. With default 4:3, 16:9 gives 4 x 2.25 and
         * 3:4 gives 2.25 x 3.
         */
        public final RectF toRectF(Rational ratio) {
            Rational def = this.defaultRatio;
            RectF result;
            if (ratio.floatValue() == def.floatValue()) {
                result = new RectF(0.0F, 0.0F, (float) def.getNumerator(), (float) def.getDenominator());
            } else if (ratio.floatValue() > def.floatValue()) {
                result = new RectF(0.0F, 0.0F, (float) def.getNumerator(), (float) def.getNumerator() * (float) ratio.getDenominator() / (float) ratio.getNumerator());
            } else {
                result = new RectF(0.0F, 0.0F, (float) ratio.getNumerator() * (float) def.getDenominator() / (float) ratio.getDenominator(), (float) def.getDenominator());
            }

            return result;
        }

        @Override
        public final int compare(Object lhs, Object rhs) {
            Rational left = (Rational) lhs;
            Rational right = (Rational) rhs;
            if (left.equals(right)) {
                return 0;
            }
            RectF a = toRectF(left);
            RectF b = toRectF(right);
            boolean isAFovSufficient = a.width() >= this.targetRect.width() && a.height() >= this.targetRect.height();
            boolean isBFovSufficient = b.width() >= this.targetRect.width() && b.height() >= this.targetRect.height();
            if (isAFovSufficient && isBFovSufficient) {
                return (int) Math.signum(a.width() * a.height() - b.width() * b.height());
            } else if (isAFovSufficient) {
                return -1;
            } else if (isBFovSufficient) {
                return 1;
            } else {
                float aFovCoverage = intersectionArea(a, this.targetRect);
                float bFovCoverage = intersectionArea(b, this.targetRect);
                return -((int) Math.signum(aFovCoverage - bFovCoverage));
            }
        }

        /**
         * Both boxes start at the origin, so their overlap is the smaller width times the smaller
         * height.
         */
        public static float intersectionArea(RectF a, RectF b) {
            float width = a.width() < b.width() ? a.width() : b.width();
            float height = a.height() < b.height() ? a.height() : b.height();
            return width * height;
        }
    }
}
