/*
 * Console bridge for the JS side. It pretty-prints JSON through JsonManager, reads the debug flag
 * from SessionStore on every call rather than caching it, and forwards log lines with their level
 * to JSLog.
 */
package com.torrovo.circuit.sdk.core.js.handlers.impl

import com.torrovo.circuit.log.js.JSLog
import com.torrovo.circuit.sdk.core.js.handlers.ConsoleHandler
import com.torrovo.circuit.sdk.core.json.JsonManager
import com.torrovo.circuit.sdk.log.Log
import com.torrovo.circuit.sessionstore.SessionStore

import org.json.JSONException

class DefaultConsoleHandler(private val jsonManager: JsonManager,
    private val sessionStore: SessionStore
) : ConsoleHandler {

    private companion object {
        private const val LOG_TAG: String = "DefaultConsoleHandler"
    }

    /**
     * A JSONException from malformed input is logged and turned into null, so callers receive null
     * instead of an exception.
     */
    override fun formatJson(rawJson: String): String? {
        return try {
            jsonManager.formatJson(rawJson)
        } catch (e: JSONException) {
            Log.e(LOG_TAG, e)

            null
        }
    }

    override fun isJsDebugEnabled(): Boolean = sessionStore.isDebugLoggingEnabled

    override fun writeLog(level: Int, message: String) {
        JSLog.log(level, message)
    }

}
