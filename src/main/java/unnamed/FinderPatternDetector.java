/*
 * Confirms candidate finder-pattern centres in a bit matrix and merges repeated sightings.
 * processFinderPattern takes three horizontal run lengths from a scan. It walks the column at
 * their estimated centre to count unset, set and unset runs vertically, and accepts the point only
 * if those runs match the horizontal ones in total and in size. A confirmed point close to a
 * stored candidate of similar size is averaged with it and returned. Otherwise the point is stored
 * in possibleCenters, the callback is told, and null is returned. crossCheckStateCounts is a
 * reused scratch buffer, so calls must not overlap.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class FinderPatternDetector {
    public final BitMatrix image;
    public final ArrayList possibleCenters;
    public final int[] crossCheckStateCounts;
    public final int startX;
    public final int startY;
    public final int width;
    public final int height;
    public final float moduleSize;
    public final ResultPointCallback resultPointCallback;

    public FinderPatternDetector(
            BitMatrix image,
            int startX,
            int width,
            int startY,
            int height,
            float moduleSize,
            ResultPointCallback resultPointCallback
    ) {
        this.image = image;
        this.possibleCenters = new ArrayList(5);
        this.startX = startX;
        this.width = width;
        this.startY = startY;
        this.height = height;
        this.moduleSize = moduleSize;
        this.crossCheckStateCounts = new int[3];
        this.resultPointCallback = resultPointCallback;
    }

    /**
     * Each of the three counts must lie within half a module of moduleSize. For example, with
     * moduleSize 4 the tolerance is 2: counts 3, 4 and 5 pass, but 6 fails because its difference
     * of 2 is not below 2.
     */
    public final boolean isRatioValid(int[] ratios) {
        float variance = this.moduleSize / 2.0f;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(this.moduleSize - ratios[i]) >= variance) {
                return false;
            }
        }
        return true;
    }

    /**
     * x is the row of the scan and y is the column just past the last run.
     */
    public final Point3D processFinderPattern(int[] ratios, int x, int y) {
        int stateCountTotal = ratios[0] + ratios[1] + ratios[2];
        // Centre of the middle run, measured back from the end. For runs 4, 4, 4 ending at y = 20,
        // the centre is 20 - 4 - 2 = 14.
        float centerJ = (y - ratios[2]) - (ratios[1] / 2.0f);
        int column = (int) centerJ;
        // Any vertical run longer than twice the horizontal middle run ends the check.
        int maxCount = ratios[1] * 2;
        BitMatrix bitMatrix = this.image;
        int maxRow = bitMatrix.height;
        int[] stateCount = this.crossCheckStateCounts;
        stateCount[0] = 0;
        stateCount[1] = 0;
        stateCount[2] = 0;
        int row = x;
        // Walks upward from row x over set cells, counting the middle run.
        while (row >= 0 && bitMatrix.get(column, row)) {
            if (stateCount[1] > maxCount) {
                break;
            }
            stateCount[1] = stateCount[1] + 1;
            row--;
        }
        // Stays NaN unless the vertical cross-check succeeds
        float centerI = Float.NaN;
        // Reaching the top edge, or an overlong middle run, leaves centerI as NaN and rejects the
        // point.
        if (row >= 0 && stateCount[1] <= maxCount) {
            while (row >= 0 && !bitMatrix.get(column, row)) {
                if (stateCount[0] > maxCount) {
                    break;
                }
                stateCount[0] = stateCount[0] + 1;
                row--;
            }
            if (stateCount[0] <= maxCount) {
                // Starts below x so that row x is not counted twice.
                int lowerRow = x + 1;
                while (lowerRow < maxRow && bitMatrix.get(column, lowerRow)) {
                    if (stateCount[1] > maxCount) {
                        break;
                    }
                    stateCount[1] = stateCount[1] + 1;
                    lowerRow++;
                }
                if (lowerRow != maxRow && stateCount[1] <= maxCount) {
                    while (lowerRow < maxRow && !bitMatrix.get(column, lowerRow)) {
                        if (stateCount[2] > maxCount) {
                            break;
                        }
                        stateCount[2] = stateCount[2] + 1;
                        lowerRow++;
                    }
                    if (stateCount[2] <= maxCount
                            && 5 * Math.abs((stateCount[0] + stateCount[1]) + stateCount[2] - stateCountTotal) < stateCountTotal * 2
                            && isRatioValid(stateCount)) {
                        centerI = (lowerRow - stateCount[2]) - (stateCount[1] / 2.0f);
                    }
                }
            }
        }
        if (!Float.isNaN(centerI)) {
            // The estimated module size is the horizontal total divided by three.
            float estimatedModuleSize = (ratios[0] + ratios[1] + ratios[2]) / 3.0f;
            Iterator it = this.possibleCenters.iterator();
            while (it.hasNext()) {
                Point3D point3D = (Point3D) it.next();
                // A nearby candidate must lie within one module size on both axes, and its size
                // must differ by at most 1 or by at most its own size.
                if (Math.abs(centerI - point3D.y) <= estimatedModuleSize && Math.abs(centerJ - point3D.x) <= estimatedModuleSize) {
                    float abs = Math.abs(estimatedModuleSize - point3D.depth);
                    if (abs <= 1.0f || abs <= point3D.depth) {
                        // Returns the average of the two points; the stored entry itself is left
                        // unchanged.
                        return new Point3D((point3D.x + centerJ) / 2.0f, (point3D.y + centerI) / 2.0f, (point3D.depth + estimatedModuleSize) / 2.0f);
                    }
                }
            }
            Point3D point3D2 = new Point3D(centerJ, centerI, estimatedModuleSize);
            this.possibleCenters.add(point3D2);
            ResultPointCallback resultPointCallback = this.resultPointCallback;
            if (resultPointCallback != null) {
                resultPointCallback.onPointFound();
            }
        }
        // Null covers both a rejected point and a first sighting.
        return null;
    }
}
