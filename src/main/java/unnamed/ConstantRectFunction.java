/*
 * Rectangle function that ignores its rectangle, always returns one fixed float, and has equality
 * based on that value.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class ConstantRectFunction implements RectFunction {

    public final float value;

    public ConstantRectFunction(float value) {
        this.value = value;
    }

    @Override
    public final float apply(RectF rectF) {
        return this.value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ConstantRectFunction)) return false;
        // Compared with ==, so 0.0f and -0.0f count as equal and NaN never equals another
        // instance.
        return this.value == ((ConstantRectFunction) obj).value;
    }

    @Override
    public final int hashCode() {
        // The hash comes from a one-element array holding the boxed value.
        return Arrays.hashCode(new Object[]{Float.valueOf(this.value)});
    }
}
