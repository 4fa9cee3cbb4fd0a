/*
 * Sends each log entry to a local file and, for warnings and errors only, to Crashlytics. The text
 * is formatted with the NGTC tag only when a message is given. Otherwise the error's message or a
 * fixed fallback is used as is. The file line gets a level prefix and any stack trace. Crashlytics
 * gets only the bare text, or the exception itself for errors that carry one.
 */
package unnamed

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.torrovo.circuit.log.LogWriter
import com.torrovo.circuit.log.LogWriter.LogLevel
import com.torrovo.circuit.log.format
import com.torrovo.circuit.log.toText
import com.torrovo.ngtc.log.other.LogFileManager

class FileAndCrashlyticsLogWriter(private val logFileManager: LogFileManager) : LogWriter {
    private val crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    override fun writeToLog(level: LogLevel, tag: String, error: Throwable?, message: String?, args: Array<out Any?>?) {
        // Format the log message
        val logMessage = message ?: error?.message ?: "Neither message or error specified"
        val messageText = if (message != null) {
            format("NGTC", tag, logMessage, args)
        } else {
            logMessage
        }

        // Add a stack trace for errors
        val stackTrace = error?.let { "\n${Log.getStackTraceString(it).trim()}" } ?: ""

        // Format the full log message
        val fullMessage = "${level.toText()} NGTC : $messageText$stackTrace"

        // Write to file
        logFileManager.writeLogLine(fullMessage, true, true)

        // Write to Crashlytics
        when (level) {
            LogLevel.WARNING -> crashlytics.log(messageText)
            LogLevel.ERROR -> if (error != null) crashlytics.recordException(error) else crashlytics.log(messageText)
            else -> {}
        }
    }
}
