/*
 * Thrown by handler verification when a service method or its interface is declared wrongly.
 */
package com.torrovo.circuit.domain

class JsServiceFormatException(
    message: String? = null,
    cause: Throwable? = null
) : Exception(message, cause)
