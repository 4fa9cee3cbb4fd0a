/*
 * Formats JSON text, tells whether JS debugging is on, and writes a message at an int level.
 */
package com.torrovo.circuit.sdk.core.js.handlers;

import androidx.annotation.Keep;

@Keep
public interface ConsoleHandler {

    String formatJson(String rawJson);

    boolean isJsDebugEnabled();

    void writeLog(int level, String message);
}
