/*
 * Defines a sink for leveled log messages, offering four levels and mapping each level to a
 * one-letter code.
 */
package com.torrovo.circuit.sdk.log.js

interface LogWriter {
    fun writeToLog(level: LogLevel, s: String? = null)

    enum class LogLevel {
        DEBUG,
        INFO,
        WARNING,
        ERROR
    }
}

internal fun LogWriter.LogLevel.toText(): String {
    return when (this) {
        LogWriter.LogLevel.DEBUG -> "D"
        LogWriter.LogLevel.INFO -> "I"
        LogWriter.LogLevel.WARNING -> "W"
        LogWriter.LogLevel.ERROR -> "E"
    }
}
