/*
 * Builds one text line per SDK log call, with level, fixed tag, message and an optional stack
 * trace, and writes it to the log file manager for every level. Only warnings and errors are then
 * passed on to Firebase Crashlytics.
 */
package unnamed

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.torrovo.circuit.sdk.log.LogWriter
import com.torrovo.circuit.sdk.log.format
import com.torrovo.circuit.sdk.log.toText
import com.torrovo.ngtc.log.other.LogFileManager

class CrashlyticsLogWriter(private val logFileManager: LogFileManager) : LogWriter {

    private val crashlytics = FirebaseCrashlytics.getInstance()

    override fun writeToLog(level: LogWriter.LogLevel, tag: String, throwable: Throwable?, msg: String?, vararg formatArgs: Any?) {
        // The formatted msg wins; otherwise the throwable's message; if both are absent, a fixed
        // placeholder text is logged.
        val message = when {
            msg != null -> format("NGTC_SDK", tag, msg, *formatArgs)
            throwable != null -> throwable.message ?: "Neither message or error specified"
            else -> "Neither message or error specified"
        }
        // The trimmed stack trace goes on its own line after the message; without a throwable
        // nothing is added.
        val stackTrace = throwable?.run { Log.getStackTraceString(this).let { "\n${it.trim()}" } } ?: ""
        val lineToLog = "${level.toText()} NGTC_SDK  : $message$stackTrace"

        logFileManager.writeLogLine(lineToLog, true, true)

        // Errors carrying a throwable are recorded as non-fatal exceptions, while other errors and
        // all warnings become breadcrumb log entries; every other level stops here.
        when(level) {
            LogWriter.LogLevel.WARNING -> crashlytics.log(message)
            LogWriter.LogLevel.ERROR -> {
                when {
                    throwable != null -> crashlytics.recordException(throwable)
                    else -> crashlytics.log(message)
                }
            }
            else -> return
        }
    }
}
