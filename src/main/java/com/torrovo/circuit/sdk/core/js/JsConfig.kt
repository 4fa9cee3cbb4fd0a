package com.torrovo.circuit.sdk.core.js

/**
 * Read each time an engine is set up, so a change applies only on the next restart.
 */
object JsConfig {
    /**
     * The product name passed to the engine when its services are loaded. Default Circuit.
     */
    @JvmStatic
    var productName = "Circuit"
}
