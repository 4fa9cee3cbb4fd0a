/*
 * Compresses an image by decoding the file, rotating the bitmap through ImageUtils and writing a
 * compressed file, and it records in an instance flag that this has happened.
 */
package unnamed

import android.graphics.BitmapFactory
import java.io.File
import java.io.IOException

class ImageCompressor2 : ImageCompressorApi {

    var compressed = false

    /**
     * The file argument is ignored: the result is true once any compress call on this instance has
     * succeeded.
     */
    override fun isCompressed(imageFile: File): Boolean {
        return this.compressed
    }

    @Throws(IOException::class)
    override fun compress(imageFile: File): File {
        val tag = ImageUtils.TAG
        val bitmap = BitmapFactory.decodeFile(imageFile.absolutePath)
        val rotatedBitmap = ImageUtils.rotateBitmap(imageFile, bitmap)
        val file = ImageUtils.createCompressedFile(imageFile, rotatedBitmap, 80, 4)
        // The flag is set only after the compressed file is written, so a thrown IOException
        // leaves it unchanged.
        this.compressed = true
        return file
    }
}
