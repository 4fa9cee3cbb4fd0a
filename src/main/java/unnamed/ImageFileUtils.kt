package unnamed

import android.net.Uri
import org.apache.http.ProtocolVersion
import org.apache.http.util.CharArrayBuffer
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A utility object for working with image files and related operations.
 *
 * This object provides helper methods for:
 * - Converting hexadecimal digits to their values.
 * - Appending HTTP protocol version strings.
 * - Creating image files with unique names.
 * - Retrieving file extensions from URIs.
 */
object ImageFileUtils {
    /**
     * Lowercase digits whose index equals their value, e.g. HEX_DIGITS[11] is 'b'.
     */
    val HEX_DIGITS =
        charArrayOf(
            '0', '1',
            '2', '3',
            '4', '5',
            '6', '7',
            '8', '9',
            'a', 'b',
            'c', 'd',
            'e', 'f'
        )

    /**
     * Calculates the integer value of a given hexadecimal digit.
     *
     * This function accepts digit characters (0-9), lowercase letters (a-f)
     * and uppercase letters (A-F), returning their corresponding integer values.
     *
     * @return The integer value of the hexadecimal digit (0-15).
     * @throws IllegalArgumentException If the character is not a valid hexadecimal digit.
     */
    fun Char.hexDigitValue(): Int =
        when (this) {
            in '0'..'9' -> this - '0'
            in 'a'..'f' -> this - 'a' + 10
            in 'A'..'F' -> this - 'A' + 10
            else -> throw IllegalArgumentException(
                "Unexpected hex digit: $this"
            )
        }

    /**
     * Appends the HTTP protocol version information to the given `CharArrayBuffer`.
     *
     * @param buffer A `CharArrayBuffer` to which the protocol version will be appended.
     * @param version The `ProtocolVersion` object containing the version information to append.
     */
    fun createProtocolVersion(
        buffer: CharArrayBuffer,
        version: ProtocolVersion
    ) {
        // Checked before any field of version is read.
        ArgumentChecks.notNull(version, "Protocol version")
        // Reserves room for "/", ".", and one digit each for major and minor, e.g. "HTTP" + 4 = 8
        // characters for "HTTP/1.1". Wider numbers grow the buffer as they are appended.
        buffer.ensureCapacity(version.protocol.length + 4)
        buffer.append(version.protocol)
        buffer.append('/')
        buffer.append(version.major.toString())
        buffer.append('.')
        buffer.append(version.minor.toString())
    }

    /**
     * Retrieves the file extension from the given URI.
     *
     * If the file extension cannot be determined, defaults to "jpg".
     *
     * @param uri The `Uri` from which the file extension will be extracted.
     * @return The file extension as a string, prefixed with a period (e.g., ".jpg").
     */
    fun getFileExtension(
        uri: Uri
    ): String {
        val extension = try {
            uri.path?.run {
                takeIf {
                    it.indexOf(".") != -1
                }?.let {
                    // Everything after the first dot in the whole path is kept. "/a/photo.tar.gz"
                    // gives "tar.gz", and "/img.d/photo" gives "d/photo".
                    substring(it.indexOf(".") + 1)
                }
            }
        } catch (e: Exception) {
            // Any exception while reading the path falls back to the default extension.
            null
        }
        // A path with no dot, or one ending in a dot such as "/x.", yields ".jpg".
        return "." + if (extension.isNullOrEmpty()) "jpg" else extension
    }

    /**
     * Creates an image file with a unique name based on the current timestamp.
     *
     * If the specified directory does not exist, it will be created. If the file
     * cannot be created due to an I/O error, the exception will be logged and
     * `null` will be returned.
     *
     * @param fileDir The directory where the image file will be created.
     * @param fileSuffix The file extension for the image file, e.g., ".jpg". Defaults to ".jpg" if null.
     * @return A `File` object representing the created file, or `null` if an error occurs.
     */
    fun createImageFile(
        fileDir: File,
        fileSuffix: String?
    ) =
        try {
            // The timestamp has millisecond resolution, so two calls within the same millisecond
            // in one directory produce the same name.
            val timeStamp = SimpleDateFormat(
                "yyyyMMdd_HHmmssSSS",
                Locale.getDefault()
            ).format(
                Date()
            )
            // The suffix is used as given, so it must include its leading dot, e.g. ".png", as
            // getFileExtension returns.
            val extension =
                fileSuffix ?: ".jpg"
            val imageFileName = "IMG_$timeStamp$extension"
            if (!fileDir.exists()) {
                // The result of mkdirs is not checked. If the directory is still missing,
                // createNewFile throws an IOException and null is returned.
                fileDir.mkdirs()
            }
            val imageFile = fileDir.resolve(
                imageFileName
            )
            // The Boolean result is not checked, so a name that already exists still yields that
            // File.
            imageFile.createNewFile()
            imageFile
        } catch (e: IOException) {
            // Only an IOException is caught here. Other exceptions, such as a SecurityException,
            // propagate to the caller.
            e.printStackTrace()
            null
        }
}
