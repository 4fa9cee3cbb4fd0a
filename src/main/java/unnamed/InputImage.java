/*
 * Holds one input picture, either a Bitmap or a media Image, with its size, rotation and format. A
 * bitmap-backed instance has rotation 0 and format -1 and takes its size from the bitmap. An
 * Image-backed one takes its size and rotation from the caller and has no bitmap. getPlanes reads
 * through the Image wrapper and returns null for bitmap input.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.Image;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Preconditions;

public final class InputImage implements ImageSource {

    public final int width;
    public final int height;
    public final int rotation;
    public final int format;
    public volatile Bitmap bitmap;
    public volatile ImageWrapper imageHolder;

    public InputImage(Bitmap bitmap) {
        this.bitmap = (Bitmap) Preconditions.checkNotNull(bitmap);
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        validateRotation(0);
        this.rotation = 0;
        this.format = -1;
    }

    /**
     * Rejects any rotation other than 0, 90, 180 or 270 with the given message. Both constructors
     * call it, so an invalid value aborts construction.
     */
    public static void validateRotation(int rotation) {
        Preconditions.checkArgument(rotation == 0 ||
                        rotation == 90 ||
                        rotation == 180 ||
                        rotation == 270,
                "Invalid rotation. Only 0, 90, 180, 270 are supported currently.");
    }

    @KeepForSdk
    public final Image.Plane[] getPlanes() {
        return (Image.Plane[]) (this.imageHolder == null ? null : ((ImageWrapper) this.imageHolder).image.getPlanes());
    }

    public InputImage(Image image, int width, int height, int rotation) {
        Preconditions.checkNotNull(image);
        this.imageHolder = new ImageWrapper(image);
        this.width = width;
        this.height = height;
        validateRotation(rotation);
        this.rotation = rotation;
        // 35 is ImageFormat.YUV_420_888
        this.format = 35;
    }
}
