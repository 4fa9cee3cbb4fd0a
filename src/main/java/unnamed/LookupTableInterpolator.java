/*
 * Interpolates between evenly spaced sample values, clamping inputs at or below 0 to 0 and at or
 * above 1 to 1.
 */
package unnamed;

import android.view.animation.Interpolator;

public abstract class LookupTableInterpolator implements Interpolator {
    public final float[] values;
    public final float step;

    public LookupTableInterpolator(float[] values) {
        this.values = values;
        // Gap between samples; the table needs at least two values.
        this.step = 1f / (values.length - 1);
    }

    @Override
    public final float getInterpolation(float input) {
        if (input >= 1) {
            return 1f;
        }
        if (input <= 0) {
            return 0f;
        }
        // Capped at length - 2 so that position + 1 stays in range. For 5 values and input 0.6:
        // position 2, quantized 0.5, weight 0.1 / 0.25 = 0.4, so values[2] and values[3] are
        // blended.
        final int position = Math.min((int) (input * (values.length - 1)), values.length - 2);
        final float quantized = position * step;
        final float diff = input - quantized;
        final float weight = diff / step;

        return JsonValueReader.interpolate(values[position + 1], values[position], weight, values[position]);
    }
}
