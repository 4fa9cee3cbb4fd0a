/*
 * Wraps an already decoded Bitmap as a resource without decoding anything. handles accepts every
 * source, and decode casts its input to Bitmap, ignoring the requested width, height and options.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.IOException;

public final class BitmapResourceDecoder implements ResourceDecoder {

    @Override
    public final boolean handles(Object source, DecodeOptions options) throws IOException {
        return true;
    }

    @Override
    public final DecodedResource decode(Object data, int width, int height, DecodeOptions options) throws IOException {
        // An input that is not a Bitmap throws ClassCastException here.
        Bitmap bitmap = (Bitmap) data;
        return new BitmapResource(bitmap);
    }

    public static final class BitmapResource implements DecodedResource {
        public final Bitmap bitmap;

        public BitmapResource(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public final Object get() {
            return bitmap;
        }

        @Override
        public final Class<Bitmap> getResourceClass() {
            return Bitmap.class;
        }

        @Override
        public final int getSize() {
            // The reported size comes from BitmapSizes.getByteSize on the wrapped bitmap.
            return BitmapSizes.getByteSize(bitmap);
        }

        /**
         * Leaves the wrapped bitmap as it is; this wrapper releases no pixel memory.
         */
        @Override
        public final void recycle() {
        }
    }
}
