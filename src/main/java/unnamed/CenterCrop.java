/*
 * Scales a bitmap so it fully covers the requested width and height, cuts the overflow equally
 * from both sides, and draws it into a bitmap taken from the pool. Input already at the target
 * size is returned unchanged. The identifying bytes feed the disk cache key, and equality is by
 * type alone, so all instances count as the same transform.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.security.MessageDigest;

public final class CenterCrop extends BitmapTransform
{
    /**
     * Identifier bytes written into the disk cache digest, encoded with DigestKey.UTF_8.
     */
    public static final byte[] ID = "com.bumptech.glide.load.resource.bitmap.CenterCrop".getBytes(DigestKey.UTF_8);

    @Override
    public final void updateDiskCacheKey(final MessageDigest aMessageDigest)
    {
        aMessageDigest.update(ID);
    }

    @Override
    public final Bitmap transform(final ReusableBitmapPool aPool, final Bitmap aToBeScaled, final int anDesiredWidth, final int anDesiredHeight)
    {
        final Paint paint = BitmapTransforms.DEFAULT_PAINT;
        Bitmap scaledBitmap = aToBeScaled;
        // Same-size input skips the pool and the matrix work, so the caller gets back the very
        // same object.
        if (aToBeScaled.getWidth() != anDesiredWidth || aToBeScaled.getHeight() != anDesiredHeight)
        {
            final Matrix matrix = new Matrix();
            float dx = 0.0F;
            float scale;
            float dy;
            // scale so the bitmap covers the target and centre the overflow
            if (aToBeScaled.getWidth() * anDesiredHeight > aToBeScaled.getHeight() * anDesiredWidth)
            {
                // Source is relatively wider than the target, so heights are matched and the image
                // is shifted left by half the excess width: 200x100 into 100x100 gives scale 1.0
                // and dx = (100 - 200) * 0.5 = -50.
                scale = (float) anDesiredHeight / aToBeScaled.getHeight();
                dx = (anDesiredWidth - aToBeScaled.getWidth() * scale) * 0.5F;
                dy = 0.0F;
            }
            else
            {
                // Otherwise widths are matched and the image is centred vertically; dx stays 0 and
                // dy is zero or negative.
                scale = (float) anDesiredWidth / aToBeScaled.getWidth();
                dy = (anDesiredHeight - aToBeScaled.getHeight() * scale) * 0.5F;
            }
            matrix.setScale(scale, scale);
            // Offsets become whole pixels by adding 0.5 and letting the int cast truncate toward
            // zero.
            matrix.postTranslate((int) (dx + 0.5F), (int) (dy + 0.5F));
            // A null source config falls back to ARGB_8888 when the target bitmap is requested
            // from the pool.
            final Bitmap result = aPool.obtain(anDesiredWidth, anDesiredHeight,
                    aToBeScaled.getConfig() != null ? aToBeScaled.getConfig() : Bitmap.Config.ARGB_8888);
            result.setHasAlpha(aToBeScaled.hasAlpha());
            BitmapTransforms.applyMatrix(aToBeScaled, result, matrix);
            scaledBitmap = result;
        }
        return scaledBitmap;
    }

    @Override
    public final boolean equals(final Object anOtherObject)
    {
        return anOtherObject instanceof CenterCrop;
    }

    @Override
    public final int hashCode()
    {
        // A constant hash fits type-only equality, so every instance hashes alike.
        return -599754482;
    }
}
