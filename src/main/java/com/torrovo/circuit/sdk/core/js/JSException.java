/*
 * A checked exception with an optional message and no cause; @Keep stops R8 removing or renaming
 * it.
 */
package com.torrovo.circuit.sdk.core.js;

import androidx.annotation.Keep;

/**
 * Thrown by the engine, and by the result mappers, when a JS call fails.
 */
@Keep
public class JSException extends Exception {

    public JSException() {
        super();
    }

    public JSException(final String message) {
        super(message);
    }
}
