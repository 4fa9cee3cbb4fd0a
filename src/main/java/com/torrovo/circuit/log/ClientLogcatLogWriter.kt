/*
 * LogWriter that sends only WARNING and ERROR entries to logcat under one fixed tag; entries at
 * the other levels are dropped.
 */
package com.torrovo.circuit.log

object ClientLogcatLogWriter : LogWriter {
    private const val LOGCAT_TAG = "ngtc"

    private const val MESSAGE_NO_DATA_PASSED = "Neither message or error specified"

    override fun writeToLog(
        level: LogWriter.LogLevel,
        tag: String,
        throwable: Throwable?,
        message: String?,
        args: Array<out Any?>?
    ) {
        // The message is formatted when one is given; otherwise the throwable's message is used,
        // and then a fixed placeholder. For example, a null message with IOException("x") logs
        // "x".
        val logMessage = (message?.let { format(LOGCAT_TAG, tag, it, args) } ?: throwable?.message) ?: MESSAGE_NO_DATA_PASSED
        when (level) {
            LogWriter.LogLevel.VERBOSE -> {
            }
            LogWriter.LogLevel.DEBUG -> {
            }
            LogWriter.LogLevel.INFO -> {
            }
            LogWriter.LogLevel.USER_ACTION -> {
            }
            LogWriter.LogLevel.WARNING -> android.util.Log.w(LOGCAT_TAG, logMessage, throwable)
            LogWriter.LogLevel.ERROR -> android.util.Log.e(LOGCAT_TAG, logMessage, throwable)
        }
    }
}
