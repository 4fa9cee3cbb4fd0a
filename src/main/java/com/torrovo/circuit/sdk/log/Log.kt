package com.torrovo.circuit.sdk.log

import com.torrovo.circuit.sdk.log.LogWriter.LogLevel.DEBUG
import com.torrovo.circuit.sdk.log.LogWriter.LogLevel.ERROR
import com.torrovo.circuit.sdk.log.LogWriter.LogLevel.INFO
import com.torrovo.circuit.sdk.log.LogWriter.LogLevel.WARNING
import java.util.concurrent.atomic.AtomicReference

/**
 * Logger. Currently wraps around system's Log.
 * @see Log.d
 * @see Log.e
 * @see Log.i
 * @see Log.w
 */

object Log {

  /** Determines if debug logging should be run. */
  @Volatile private var isDebuggable = false

  /** Current [LogWriter] implementation. */
  private val logWriter = AtomicReference<LogWriter>(CircuitSdkLogcatLogWriter())

  /** Logs DEBUG message. */
  @JvmStatic
  fun d(tag: String, message: String, vararg args: Any?) = if (isDebuggable)
    /**
     * Debug output is gated here, before the writer is reached. The other levels always reach the
     * writer, which decides what to keep. The writer is read on every call, so a setLogWriter call
     * takes effect for the next message on any thread.
     */
    logWriter.get().writeToLog(DEBUG, tag, null, message, *args) else Unit

  /** Logs ERROR message. */
  @JvmStatic
  fun e(tag: String, message: String, vararg args: Any?) =
    logWriter.get().writeToLog(ERROR, tag, null, message, *args)

  /** Logs INFO message. */
  @JvmStatic
  fun i(tag: String, message: String, vararg args: Any?) =
    logWriter.get().writeToLog(INFO, tag, null, message, *args)

  /** Enables or disables debug logging. */
  @JvmStatic
  fun setIsDebuggable(isDebuggable: Boolean) {
    // The field is volatile, so logging threads see the change without locking.
    this.isDebuggable = isDebuggable
  }

  /** Sets custom [LogWriter] implementation. */
  @JvmStatic
  fun setLogWriter(logWriter: LogWriter) = this.logWriter.set(logWriter)

  /** Logs WARNING message. */
  @JvmStatic
  fun w(tag: String, message: String, vararg args: Any?) =
    logWriter.get().writeToLog(WARNING, tag, null, message, *args)

  /** Logs ERROR message with [throwable]. */
  @JvmStatic
  fun e(tag: String, throwable: Throwable) =
    logWriter.get().writeToLog(ERROR, tag, throwable, null)
}

/** Logs DEBUG message. */
inline fun logDebug(tag: String, message: String, vararg args: Any?) =
  Log.d(tag, message, *args)

/** Logs ERROR message. */
inline fun logError(tag: String, message: String, vararg args: Any?) =
  Log.e(tag, message, *args)

/** Logs INFO message. */
inline fun logInfo(tag: String, message: String, vararg args: Any?) =
  Log.i(tag, message, *args)

/** Logs WARNING message. */
inline fun logWarning(tag: String, message: String, vararg args: Any?) =
  Log.w(tag, message, *args)

/** Logs ERROR message. */
inline fun logError(tag: String, throwable: Throwable) =
  Log.e(tag, throwable)
