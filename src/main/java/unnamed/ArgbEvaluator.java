/*
 * Blends two packed ARGB colours for property animation. Red, green and blue are scaled to 0..1
 * and raised to the power 2.2, while alpha is only scaled. Each channel pair is mixed by
 * JsonValueReader.interpolate with the fraction. The colour channels are then raised back by
 * 1/2.2, and all four are rounded and repacked. The shared INSTANCE holds no state.
 */
package unnamed;

import android.animation.TypeEvaluator;

public final class ArgbEvaluator implements TypeEvaluator {
    public static final ArgbEvaluator INSTANCE = new ArgbEvaluator();

    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        int startInt = (Integer) startValue;
        float startA = (float) ((startInt >> 24) & 255) / 255.0F;
        // Example: a red byte of 128 becomes 128/255 ≈ 0.502, and 0.502^2.2 ≈ 0.220; blending
        // works on that linear value, not on 128.
        float startR = (float) Math.pow((double) ((float) ((startInt >> 16) & 255) / 255.0F), 2.2);
        float startG = (float) Math.pow((double) ((float) ((startInt >> 8) & 255) / 255.0F), 2.2);
        float startB = (float) Math.pow((double) ((float) (startInt & 255) / 255.0F), 2.2);
        int endInt = (Integer) endValue;
        float endA = (float) ((endInt >> 24) & 255) / 255.0F;
        float endR = (float) Math.pow((double) ((float) ((endInt >> 16) & 255) / 255.0F), 2.2);
        float endG = (float) Math.pow((double) ((float) ((endInt >> 8) & 255) / 255.0F), 2.2);
        float endB = (float) Math.pow((double) ((float) (endInt & 255) / 255.0F), 2.2);
        float a = JsonValueReader.interpolate(endA, startA, fraction, startA);
        float r = JsonValueReader.interpolate(endR, startR, fraction, startR);
        float g = JsonValueReader.interpolate(endG, startG, fraction, startG);
        float b = JsonValueReader.interpolate(endB, startB, fraction, startB);
        // Back from linear to gamma-encoded space (exponent 1 / 2.2)
        r = (float) Math.pow((double) r, 0.45454545454545453) * 255.0F;
        g = (float) Math.pow((double) g, 0.45454545454545453) * 255.0F;
        b = (float) Math.pow((double) b, 0.45454545454545453) * 255.0F;
        // Alpha 1.0 rounds to 255, and 255 << 24 sets the sign bit, so opaque results are negative
        // ints, the normal packed form.
        return Math.round(a * 255.0F) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);
    }
}
