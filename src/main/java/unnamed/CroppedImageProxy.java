/*
 * Wraps a camera image with its own fixed width, height and FlashControl, returned by o0. The
 * constructor fixes the dimensions once, so getWidth and getHeight always report them. setCropRect
 * clips a crop rectangle to those bounds.
 */
package unnamed;

import android.graphics.Rect;
import android.util.Size;

public final class CroppedImageProxy extends androidx.camera.core.h {
    public final Object lock;
    public final FlashControl metadata;
    public final int width;

    public CroppedImageProxy(androidx.camera.core.k image, Size size, FlashControl flash) {
        super(image);
        this.lock = new Object();
        // With no size, the dimensions are copied from c. With a size, they come from that size
        // instead.
        if (size == null) {
            this.width = c.getWidth();
            this.height = c.getHeight();
        } else {
            this.width = size.getWidth();
            this.height = size.getHeight();
        }
        this.metadata = flash;
    }

    public final void setCropRect(Rect rect) {
        if (rect != null) {
            // The rect is copied so that intersect does not change the caller's Rect. A rect
            // wholly outside the bounds becomes empty. For example, with width 640 and height 480,
            // (600,400,700,500) clips to (600,400,640,480).
            rect = new Rect(rect);
            if (!rect.intersect(0, 0, this.width, this.height)) {
                rect.setEmpty();
            }
        }
        synchronized (this.lock) {
        }
    }

    @Override // androidx.camera.core.k
    public final int getHeight() {
        return this.height;
    }

    @Override // androidx.camera.core.k
    public final int getWidth() {
        return this.width;
    }

    @Override
    public final FlashControl o0() {
        return this.metadata;
    }

    public final int height;
}
