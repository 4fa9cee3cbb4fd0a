/*
 * Exception that carries only a message and adds no fields.
 */
package com.torrovo.circuit.sdk.core.js

class JSModeException(message: String) : Exception(message)
