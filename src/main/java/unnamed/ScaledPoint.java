package unnamed;

import com.google.zxing.ResultPoint;

/**
 * Adds a weight and a count to the point; both are fixed at construction.
 */
public final class ScaledPoint extends ResultPoint {
    public final int count;
    public final float weight;

    public ScaledPoint(float x, float y, float weight, int count) {
        super(x, y);
        this.weight = weight;
        this.count = count;
    }
}
