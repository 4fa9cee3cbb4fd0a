package com.torrovo.circuit.sdk.log

import java.util.IllegalFormatException

/** Interface of logging helper. */
interface LogWriter {

  /** Writes log message at [level] for [tag] with [throwable]. */
  fun writeToLog(level: LogLevel, tag: String, throwable: Throwable?, message: String? = null, vararg args: Any?)

  /** [LogWriter] levels. */
  enum class LogLevel {
    /** Verbose. */
    VERBOSE,

    /** Debug. */
    DEBUG,

    /** Info. */
    INFO,

    /** Warning. */
    WARNING,

    /** Error. */
    ERROR
  }
}

/** Formats log message. */
fun LogWriter.format(logTag: String, tag: String, message: String, vararg args: Any?): String =
  if (args.isEmpty()) "[$tag] $message" else run {

    // Format passed message
    try {
      "[$tag] ${java.lang.String.format(message, *args)}"
    } catch (ignore: IllegalFormatException) {
      // This logs straight to Android logcat rather than going back through the writer.
      android.util.Log.e(logTag, "Failed to format message: $message, args: $args")
      "[$tag] $message"
    }
  }

/** Returns text for specified log level. */
fun LogWriter.LogLevel.toText(): String = when (this) {
  // These letters match the priority letters Android logcat shows.
  LogWriter.LogLevel.VERBOSE -> "V"
  LogWriter.LogLevel.DEBUG -> "D"
  LogWriter.LogLevel.INFO -> "I"
  LogWriter.LogLevel.WARNING -> "W"
  LogWriter.LogLevel.ERROR -> "E"
}
