package com.torrovo.circuit.call

/**
 * [JsEngineMode] is a mode for JS engine that specifies how specific JS function is executed.
 */
public enum class JsEngineMode {
    /**
     * [REGULAR] is the default mode of JS calls.
     */
    REGULAR
}
