/*
 * @Keep stops R8 removing or renaming the interface and its two settling methods.
 */
package com.torrovo.circuit.sdk.core.js;

import androidx.annotation.Keep;

/**
 * The JS promise that a handler settles once, with a JSON text.
 */
@Keep
public interface JSDeferred {

    void resolve(String result);

    void reject(String error);
}
