/*
 * Base error for call failures, with JsCallCanceledException as a subclass.
 */
package com.torrovo.circuit.call

open class JsCallException : Exception {
    constructor(): super()

    constructor(message: String): super(message)

    constructor(cause: Throwable?): super(cause)

    constructor(message: String?, cause: Throwable?): super(message, cause)

    /**
     * With a cause present, prints only the cause's own text; otherwise prints
     * JsCallException(message=...).
     */
    override fun toString(): String {
        return if (cause != null) cause.toString()
        else "JsCallException(message=$message)"
    }
}
