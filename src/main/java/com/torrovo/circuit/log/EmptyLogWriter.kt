/*
 * LogWriter that discards every entry; Log starts with it until another writer is set.
 */
package com.torrovo.circuit.log

internal object EmptyLogWriter : LogWriter {
    override fun writeToLog(
        level: LogWriter.LogLevel,
        tag: String,
        throwable: Throwable?,
        message: String?,
        args: Array<out Any?>?
    ) {
    }
}
