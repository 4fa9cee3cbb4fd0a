/*
 * Sends SDK log calls to Android logcat under one fixed tag, writing only WARNING and ERROR and
 * dropping every other level.
 */
package com.torrovo.circuit.sdk.log

/** [LogWriter] that writes warnings and errors to logcat. */
class CircuitSdkLogcatLogWriter: LogWriter {

  private companion object {

    private const val LOGCAT_TAG = "circuitSdk"
    private const val MESSAGE_NO_DATA_PASSED = "Neither message or error specified"
  }

  /**
   * The formatted message wins, e.g. tag "Call" and message "x" give "[Call] x"; without a message
   * the throwable's text, then a fixed notice, is used.
   */
  override fun writeToLog(level: LogWriter.LogLevel, tag: String, throwable: Throwable?, message: String?, vararg args: Any?) {

    // Compose log message
    val logMessage = message?.let { format(LOGCAT_TAG, tag, it, *args) } ?: throwable?.message ?: MESSAGE_NO_DATA_PASSED

    // Process log level
    when (level) {
      LogWriter.LogLevel.WARNING -> android.util.Log.w(LOGCAT_TAG, logMessage, throwable)
      LogWriter.LogLevel.ERROR -> android.util.Log.e(LOGCAT_TAG, logMessage, throwable)
      else -> Unit
    }
  }
}
