/*
 * Gets each argument as a JSON string; @Keep stops R8 removing or renaming it.
 */
package com.torrovo.circuit.sdk.core.js;

import androidx.annotation.Keep;

/**
 * Called by the engine with the JSON texts of a JS callback's arguments, or of an event's.
 */
@Keep
public interface JSCallback {

    void invoke(String... jsonArgs);
}
