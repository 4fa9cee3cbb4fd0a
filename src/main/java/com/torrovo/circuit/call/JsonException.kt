package com.torrovo.circuit.call

/**
 * A value that the JSON serializer could not write or read.
 */
class JsonException(cause: Throwable) : Exception(cause)
