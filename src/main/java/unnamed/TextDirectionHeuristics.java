/*
 * Text direction heuristics. LTR and RTL always give a fixed answer, while FIRST_STRONG_LTR and
 * FIRST_STRONG_RTL scan the text for the first strongly directional character and use their fixed
 * flag only when none is found. detectRtl picks its path by whether an algorithm object is
 * present.
 */
package unnamed;

public final class TextDirectionHeuristics {
    /**
     * Built in the static block with no algorithm, so detectRtl returns the fixed flag without
     * looking at the text.
     */
    public static final TextDirectionHeuristicFixed LTR;
    public static final TextDirectionHeuristicFixed RTL;
    public static final TextDirectionHeuristicFixed FIRST_STRONG_LTR = new TextDirectionHeuristicFixed(DefaultAlgorithm.INSTANCE, false);
    public static final TextDirectionHeuristicFixed FIRST_STRONG_RTL = new TextDirectionHeuristicFixed(DefaultAlgorithm.INSTANCE, true);

    public static final class TextDirectionHeuristicFixed extends TextDirectionHeuristicBase {
        public final boolean isRtl;

        public TextDirectionHeuristicFixed(DefaultAlgorithm algorithm, boolean isRtl) {
            super(algorithm);
            this.isRtl = isRtl;
        }

        @Override
        public final boolean defaultIsRtl() {
            return this.isRtl;
        }
    }

    public static final class DefaultAlgorithm {
        public static final DefaultAlgorithm INSTANCE = new DefaultAlgorithm();

        public DefaultAlgorithm() {
        }
    }

    public static abstract class TextDirectionHeuristicBase {
        public final DefaultAlgorithm algorithm;

        public TextDirectionHeuristicBase(DefaultAlgorithm algorithm) {
            this.algorithm = algorithm;
        }

        /**
         * Scans the first i characters from index 0. i must lie between 0 and the text length, and
         * null text is refused. For example, with "12 abc" and i of 6, the digits and the space
         * leave the state unknown, then 'a' is left-to-right and the scan stops with false.
         */
        public final boolean detectRtl(CharSequence charSequence, int i) {
            boolean z;
            int i2 = 0;
            if (charSequence == null || i < 0 || charSequence.length() - i < 0) {
                throw new IllegalArgumentException();
            }
            DefaultAlgorithm defaultAlgorithm = this.algorithm;
            if (defaultAlgorithm == null) {
                return defaultIsRtl();
            }
            // 0 = RTL, 1 = LTR, 2 = still unknown
            int i3 = 2;
            while (i2 < i && i3 == 2) {
                byte directionality = Character.getDirectionality(charSequence.charAt(i2));
                TextDirectionHeuristicFixed textDirectionHeuristicFixed = TextDirectionHeuristics.LTR;
                // These are Character directionality constants. 0 is LEFT_TO_RIGHT, 1 and 2 are
                // RIGHT_TO_LEFT and RIGHT_TO_LEFT_ARABIC, 14 and 15 are the left-to-right
                // embedding and override, and 16 and 17 are the right-to-left ones. The
                // left-to-right cases fall through to the assignment below, and all other values,
                // such as digits or spaces, leave the state unknown.
                if (directionality != 0) {
                    if (directionality == 1 || directionality == 2) {
                        i3 = 0;
                        i2++;
                        continue;
                    } else if (!(directionality == 14 || directionality == 15)) {
                        if (directionality == 16 || directionality == 17) {
                            i3 = 0;
                        }
                        i2++;
                        continue;
                    }
                }
                i3 = 1;
                i2++;
            }
            // When i is 0, or the scanned characters hold no strong character, the fixed flag
            // decides.
            if (i3 == 0) {
                z = true;
            } else if (i3 != 1) {
                return defaultIsRtl();
            } else {
                z = false;
            }
            return z;
        }

        public abstract boolean defaultIsRtl();
    }

    static {
        LTR = new TextDirectionHeuristicFixed(null, false);
        RTL = new TextDirectionHeuristicFixed(null, true);
    }
}
