package com.torrovo.circuit.log

/**
 * Implementations get the message and args unformatted; formatting is up to them, for example
 * through format.
 */
interface LogWriter {
    /**
     * USER_ACTION sits between INFO and WARNING, and toText prints it as I.
     */
    enum class LogLevel {
        VERBOSE,
        DEBUG,
        INFO,
        USER_ACTION,
        WARNING,
        ERROR
    }

    /**
     * Write message to log
     * @param level log level
     * @param tag message tag
     * @param throwable optional throwable, could be null
     * @param message optional message with or without arguments
     * @param args optional message arguments if message is specified
     */
    fun writeToLog(
        level: LogLevel,
        tag: String,
        throwable: Throwable? = null,
        message: String? = null,
        args: Array<out Any?>? = null,
    )
}
