package com.torrovo.circuit.log

import java.util.concurrent.atomic.AtomicReference

object Log {
    /**
     * AtomicReference lets setLogWriter swap writers from any thread. Each call reads the current
     * writer once.
     */
    private val logWriter: AtomicReference<LogWriter> = AtomicReference(EmptyLogWriter)

    /**
     * Volatile, so a change made by setIsDebuggable is seen by d on other threads. DEBUG entries
     * are dropped until it is set to true.
     */
    @Volatile
    private var isDebuggable: Boolean = false

    /**
     * Adds log entry with DEBUG level
     *
     * @param tag optional tag to associate with this log entry
     * @param message the info to insert into the log
     */
    @JvmStatic
    fun d(tag: String, message: String, vararg args: Any?) {
        // Only d is gated here; every other level always reaches the writer, which decides what to
        // keep.
        if (isDebuggable) {
            logWriter.get().writeToLog(LogWriter.LogLevel.DEBUG, tag, message = message, args = args)
        }
    }

    /**
     * Adds log with ERROR level
     *
     * @param message log message
     */
    @JvmStatic
    fun e(tag: String, message: String?, vararg args: Any?) {
        logWriter.get().writeToLog(LogWriter.LogLevel.ERROR, tag, message = message, args = args)
    }

    @JvmStatic
    fun e(tag: String, throwable: Throwable? = null, message: String? = null) {
        logWriter.get().writeToLog(LogWriter.LogLevel.ERROR, tag, throwable, message = message)
    }

    /**
     * Adds log entry with INFO level
     *
     * @param message message form of info to log
     */
    @JvmStatic
    fun i(tag: String, message: String, vararg args: Any?) {
        logWriter.get().writeToLog(LogWriter.LogLevel.INFO, tag, message = message, args = args)
    }

    @JvmStatic
    fun setIsDebuggable(isDebuggable: Boolean) {
        this.isDebuggable = isDebuggable
    }

    /**
     * Allow changing [LogWriter] for the [Log].
     */
    @JvmStatic
    fun setLogWriter(logWriter: LogWriter) {
        this.logWriter.set(logWriter)
    }

    /**
     * Adds user action entry. Format will be changed to "Button/Tap: $message".
     *
     * @param message message form of info to log
     */
    @JvmStatic
    fun u(tag: String, message: String, vararg args: Any?) {
        // The prefix is added before formatting, so placeholders in message still receive args.
        logWriter.get().writeToLog(LogWriter.LogLevel.USER_ACTION, tag, message = "Button/Tap: ".plus(message), args = args)
    }

    /**
     * Adds log entry with WARNING level
     *
     * @param message message form of info to log
     */
    @JvmStatic
    fun w(tag: String, message: String?, vararg args: Any?) {
        logWriter.get().writeToLog(LogWriter.LogLevel.WARNING, tag, message = message, args = args)
    }

    /**
     * Chosen over the defaulted e overload when called with just a tag and a non-null Throwable.
     */
    @JvmStatic
    fun e(tag: String, throwable: Throwable) {
        logWriter.get().writeToLog(LogWriter.LogLevel.ERROR, tag, throwable)
    }

    @JvmStatic
    fun w(tag: String, throwable: Throwable) {
        logWriter.get().writeToLog(LogWriter.LogLevel.WARNING, tag, throwable)
    }
}
