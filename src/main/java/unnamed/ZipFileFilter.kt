/*
 * Matches on the name's prefix and suffix alone, so directories are rejected but the timestamp
 * between them is never checked.
 */
package unnamed

import java.io.File
import java.io.FileFilter

/**
 * Accepts the app's log archives, "SampleDialer_<yyyyMMdd_HHmmss>.zip".
 */
class ZipFileFilter : FileFilter {
    override fun accept(file: File): Boolean =
        file.isFile && file.name.startsWith("SampleDialer_") && file.name.endsWith(".zip")
}
