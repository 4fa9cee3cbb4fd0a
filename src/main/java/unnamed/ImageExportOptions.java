/*
 * Mutable holder for an image export's name, extension, compression format, dimensions and
 * quality.
 */
package unnamed;

import android.graphics.Bitmap;

public final class ImageExportOptions {
    public String name;
    public String extension;
    public Bitmap.CompressFormat format;
    public int width;
    public int height;
    public int quality;
}
