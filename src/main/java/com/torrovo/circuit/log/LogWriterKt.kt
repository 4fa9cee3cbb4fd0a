/*
 * Helpers for LogWriter implementations: tag-prefixed message formatting and single-letter level
 * codes.
 */
package com.torrovo.circuit.log

import java.util.Locale
import java.util.IllegalFormatException

fun LogWriter.format(logCatTag: String, tag: String, message: String, args: Array<out Any?>?): String {
    return when {
        // With no args, String.format is skipped, so a literal % stays intact: ("net", "50%")
        // gives "[net] 50%". A bad pattern with args falls back to the raw message.
        args.isNullOrEmpty() -> "[$tag] $message"
        else -> try {
            "[$tag] ".plus(String.format(Locale.US, message, *args))
        } catch (exception: IllegalFormatException) {
            android.util.Log.e(logCatTag, "Failed to format message: $message, args: $args")
            "[$tag] $message"
        }
    }
}

fun LogWriter.LogLevel.toText(): String {
    return when (this) {
        LogWriter.LogLevel.VERBOSE -> "V"
        LogWriter.LogLevel.DEBUG -> "D"
        LogWriter.LogLevel.INFO -> "I"
        // USER_ACTION shares INFO's letter.
        LogWriter.LogLevel.USER_ACTION -> "I"
        LogWriter.LogLevel.WARNING -> "W"
        LogWriter.LogLevel.ERROR -> "E"
    }
}
