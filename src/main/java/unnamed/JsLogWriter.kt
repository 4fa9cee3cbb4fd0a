package unnamed

import com.torrovo.circuit.sdk.log.js.LogWriter
import com.torrovo.circuit.sdk.log.js.toText
import com.torrovo.ngtc.log.other.LogFileManager

/**
 * Writes the JavaScript SDK's log lines to the log file, marked as the SDK's script.
 */
class JsLogWriter(private val logFileManager: LogFileManager) : LogWriter {
    override fun writeToLog(level: LogWriter.LogLevel, s: String?) {
        // A null message writes nothing, as on LogCat.
        if (s == null) return
        logFileManager.writeLogLine("${level.toText()} JS : $s", true, true)
    }
}
