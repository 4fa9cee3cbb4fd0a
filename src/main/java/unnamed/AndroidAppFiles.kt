/*
 * Maps AppFiles onto Android: directories come from the Context, assets from the AssetManager, and
 * content streams and display names from the ContentResolver after parsing each path string with
 * Uri.parse.
 */
package unnamed

import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetManager
import android.net.Uri
import android.provider.OpenableColumns
import androidx.core.content.FileProvider
import com.torrovo.circuit.daggercore.providers.AppFiles
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream
import java.io.OutputStream

/**
 * [AppFiles] on the app's own storage, its assets and the content resolver; file paths given as
 * strings are content:// URIs.
 */
class AndroidAppFiles(
    private val context: Context,
    private val contentResolver: ContentResolver,
    private val assetManager: AssetManager
) : AppFiles {

    override val cacheDir: File
        get() = context.cacheDir

    /**
     * externalCacheDir is null when shared storage is unavailable, so the internal cache stands in
     * and callers never get null.
     */
    override val externalCacheDir: File
        get() = context.externalCacheDir ?: context.cacheDir

    override val filesDir: File
        get() = context.filesDir

    override fun deleteFile(file: File): Boolean = file.delete()

    override fun openAsset(assetName: String): InputStream = assetManager.open(assetName)

    override fun openContentInputStream(fromFilename: String): InputStream =
        contentResolver.openInputStream(Uri.parse(fromFilename)) ?: throw FileNotFoundException(fromFilename)

    override fun openContentOutputStream(toFilename: String): OutputStream =
        contentResolver.openOutputStream(Uri.parse(toFilename)) ?: throw FileNotFoundException(toFilename)

    /**
     * The display name the content provider gives, or the last path segment.
     */
    override fun getFileName(filepath: String): String {
        val uri = Uri.parse(filepath)
        // use closes the cursor even when the early return fires. A null or empty cursor falls
        // through to the last path segment, and a URI without a path yields the input string
        // itself.
        contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) return cursor.getString(0)
        }
        return uri.lastPathSegment ?: filepath
    }

    override fun getFileUriForExternalApp(file: File): Uri =
        FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
}
