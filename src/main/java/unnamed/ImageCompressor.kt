package unnamed

import android.graphics.BitmapFactory
import java.io.File
import java.io.IOException

/**
 * Compresses image files so that they fit within 250 × 250 pixels.
 */
class ImageCompressor : ImageCompressorApi {

    /**
     * Decodes the image subsampled to 250 × 250 pixels, rotates it if needed and saves it.
     *
     * @param imageFile The input image file to be used for compression.
     * @return A [File] containing the compressed image data.
     */
    @Throws(IOException::class)
    override fun compressImage(
        imageFile: File
    ): File =
        imageFile.saveBitmap(
            bitmap = imageFile.run {
                // Subsampled decoding happens first, so the rotation works on the reduced bitmap.
                rotateIfNeeded(
                    bitmap = decodeSampled(
                        maxWidth = 250,
                        maxHeight = 250
                    )
                )
            }
        )

    /**
     * Reads only the bounds of the image and computes the sample size for 250 × 250 pixels.
     *
     * @param imageFile The input image file to be evaluated.
     * @return `true` if the computed sample size is at most `1`; `false` otherwise.
     */
    override fun needsCompression(
        imageFile: File
    ): Boolean =
        BitmapFactory.Options().run {
            // With inJustDecodeBounds set, decodeFile returns null and only fills the option
            // bounds, so no pixels are allocated.
            inJustDecodeBounds = true
            BitmapFactory.decodeFile(
                imageFile.absolutePath,
                this
            )
            // This must follow decodeFile, because it reads the bounds that call stored in these
            // options.
            calculateInSampleSize(
                maxWidth = 250,
                maxHeight = 250
            ) <= 1
        }
}
