/*
 * CompressionConfig implements this, returning a new cached file and leaving the input untouched.
 */
package unnamed

import android.content.Context
import java.io.File

/**
 * How Compressor compresses a picture: it hands the file over and gets the compressed one back.
 */
interface CompressionOptions {
    fun compress(context: Context, imageFile: File): File
}
