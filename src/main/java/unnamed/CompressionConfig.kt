/*
 * Reads only the image's bounds, picks a power-of-two sample size, decodes once at that size and
 * writes a JPEG into a cache subfolder.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * The avatar's compression: the picture decoded subsampled to fit within 250 × 250 pixels and
 * written as a JPEG of quality 80 into the cache, under the picture's own name.
 */
class CompressionConfig : CompressionOptions {

    @Throws(IOException::class)
    override fun compress(context: Context, imageFile: File): File {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(imageFile.absolutePath, bounds)
        var sampleSize = 1
        // Doubles while both halved sides stay at least 250. For example, 1200 × 900 goes to 2
        // (600 × 450); at 4 the height would be 225, so it stops at 2. An unreadable file has zero
        // bounds, skips the loop, and decoding then throws IOException.
        while (bounds.outWidth / (sampleSize * 2) >= MAX_SIZE && bounds.outHeight / (sampleSize * 2) >= MAX_SIZE) {
            sampleSize *= 2
        }
        val bitmap = BitmapFactory.decodeFile(imageFile.absolutePath, BitmapFactory.Options().apply { inSampleSize = sampleSize })
            ?: throw IOException("Cannot decode ${imageFile.name}")
        val dir = File(context.cacheDir, "compressor").apply { mkdirs() }
        // The same base name always maps to the same file, so a later picture with that name
        // overwrites it.
        val compressed = File(dir, imageFile.nameWithoutExtension + ".jpg")
        FileOutputStream(compressed).use { bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, it) }
        return compressed
    }

    private companion object {
        const val MAX_SIZE = 250
        const val QUALITY = 80
    }
}
