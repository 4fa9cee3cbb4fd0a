/*
 * Exposes a barcode result through rv. It forwards the value, format and corner points, and builds
 * a bounding Rect from the corners.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.Rect;

import com.google.android.gms.internal.mlkit_vision_barcode.zzyb;

public final class MlKitBarcode implements rv {

  public final zzyb barcode;

  public MlKitBarcode(zzyb barcode) {
    this.barcode = barcode;
  }

  @Override
  public final Rect a() {
    Point[] cornerPoints = this.barcode.zzo();

    // Bounding box spanning the left most, top most, right most and bottom most corner points

    if (cornerPoints != null) {

      // The extremes start at opposite integer limits, so the first point sets all four.
      int minX = Integer.MAX_VALUE;
      int maxX = Integer.MIN_VALUE;
      int minY = Integer.MAX_VALUE;
      int maxY = Integer.MIN_VALUE;

      for (int i = 0; i < cornerPoints.length; i++) {
        Point p = cornerPoints[i];

        minX = Math.min(minX, p.x);
        maxX = Math.max(maxX, p.x);

        minY = Math.min(minY, p.y);
        maxY = Math.max(maxY, p.y);
      }

      // For example, corners (10,20), (50,18), (52,60) and (8,62) give Rect(8, 18, 52, 62). An
      // empty array keeps the starting limits.
      return new Rect(minX, minY, maxX, maxY);
    }

    // Returns null when the barcode reports no corner points.
    return null;
  }

  @Override
  public final String b() {
    return this.barcode.zzm();
  }

  @Override
  public final int c() {
    return this.barcode.zzb();
  }

  @Override
  public final Point[] d() {
    return this.barcode.zzo();
  }

  @Override
  public final int getFormat() {
    return this.barcode.zza();
  }
}
