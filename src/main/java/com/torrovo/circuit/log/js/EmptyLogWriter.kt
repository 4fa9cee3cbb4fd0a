/*
 * A LogWriter that does nothing, so every message is discarded.
 */
package com.torrovo.circuit.log.js

import com.torrovo.circuit.sdk.log.js.LogWriter

internal object EmptyLogWriter : LogWriter {
    override fun writeToLog(level: LogWriter.LogLevel, message: String?) {
    }
}
