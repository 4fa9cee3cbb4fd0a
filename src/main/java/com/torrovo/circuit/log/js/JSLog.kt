/*
 * Maps android.util.Log priority codes to LogWriter levels and forwards each message to a
 * replaceable writer held in an AtomicReference. Until setLogWriter is called, messages go to
 * EmptyLogWriter and are dropped.
 */
package com.torrovo.circuit.log.js

import android.util.Log
import com.torrovo.circuit.sdk.log.js.LogWriter
import java.util.concurrent.atomic.AtomicReference

object JSLog {

    private val logWriter = AtomicReference<LogWriter>(EmptyLogWriter)

    @JvmStatic
    fun log(priority: Int, message: String){
        // Priorities with no branch here, such as VERBOSE or ASSERT, are silently ignored.
        when(priority){
            Log.DEBUG -> logWriter.get().writeToLog(LogWriter.LogLevel.DEBUG, message)
            Log.INFO -> logWriter.get().writeToLog(LogWriter.LogLevel.INFO, message)
            Log.WARN -> logWriter.get().writeToLog(LogWriter.LogLevel.WARNING, message)
            Log.ERROR -> logWriter.get().writeToLog(LogWriter.LogLevel.ERROR, message)
        }
    }

    @JvmStatic
    fun setLogWriter(logWriter: LogWriter){
        this.logWriter.set(logWriter)
    }
}
