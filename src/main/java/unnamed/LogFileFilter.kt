package unnamed

import java.io.File
import java.io.FileFilter

/**
 * Accepts the app's log files, "SampleDialer_<MMddHHmmss>.log".
 */
class LogFileFilter : FileFilter {
    override fun accept(file: File): Boolean =
        file.isFile && file.name.startsWith("SampleDialer_") && file.name.endsWith(".log")
}
