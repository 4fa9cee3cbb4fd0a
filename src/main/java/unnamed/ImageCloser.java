/*
 * Listener that closes the held ImageProxy when an ImageWriter reports that an image was released.
 * The writer argument is ignored.
 */
package unnamed;

import android.media.ImageWriter;

public final class ImageCloser implements ImageWriter.OnImageReleasedListener {
    public final androidx.camera.core.ImageProxy image;

    public ImageCloser(androidx.camera.core.ImageProxy image) {
        this.image = image;
    }

    @Override
    public final void onImageReleased(ImageWriter imageWriter) {
        try {
            this.image.close();
        } catch (Throwable throwable) {
            // Any Throwable from close is rethrown unchanged, checked ones included, even though
            // onImageReleased cannot declare them.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
