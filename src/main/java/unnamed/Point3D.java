/*
 * ZXing ResultPoint with an extra float depth beside the inherited x and y.
 */
package unnamed;

import com.google.zxing.ResultPoint;

public final class Point3D extends ResultPoint {
    public final float depth;

    public Point3D(float x, float y, float depth) {
        super(x, y);
        this.depth = depth;
    }
}
