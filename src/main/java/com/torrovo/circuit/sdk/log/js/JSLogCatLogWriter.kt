/*
 * Writes JavaScript-side log messages to Android LogCat under one fixed tag. The level decides
 * which Log call is used, and any message longer than MAX_LOG_SIZE is split into consecutive
 * pieces, each written as its own entry.
 */
package com.torrovo.circuit.sdk.log.js

import android.util.Log

/**
 * Implementation of [LogWriter] that sends logs to Android LogCat.
 *
 * As LogCat drops long messages, this class splits them into smaller chunks.
 */
class JSLogCatLogWriter() : LogWriter {

    private fun chunkLongMessage(s: String, write: (String) -> Int) {
        if (s.length > MAX_LOG_SIZE) {
            // For a 9000-character message the loop runs i = 0..2 and writes [0,4000), [4000,8000)
            // and then the remainder [8000,9000).
            for (i in 0..(s.length / MAX_LOG_SIZE)) {
                if ((i + 1) * MAX_LOG_SIZE >= s.length)
                    write(s.substring(i * MAX_LOG_SIZE))
                else write(s.substring(i * MAX_LOG_SIZE, (i + 1) * MAX_LOG_SIZE))
            }
        } else write(s)
    }

    override fun writeToLog(level: LogWriter.LogLevel, s: String?) {
        // A null message writes nothing at all.
        if (s == null) return
        when (level) {
            LogWriter.LogLevel.DEBUG -> chunkLongMessage(s) { text -> Log.d(LOGCAT_TAG, text) }
            LogWriter.LogLevel.INFO -> chunkLongMessage(s) { text -> Log.i(LOGCAT_TAG, text) }
            LogWriter.LogLevel.WARNING -> chunkLongMessage(s) { text -> Log.w(LOGCAT_TAG, text) }
            LogWriter.LogLevel.ERROR -> chunkLongMessage(s) { text -> Log.e(LOGCAT_TAG, text) }
        }
    }

    companion object {
        private const val LOGCAT_TAG = "js"
        private const val MAX_LOG_SIZE = 4000
    }
}
