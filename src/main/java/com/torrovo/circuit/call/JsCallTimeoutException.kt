package com.torrovo.circuit.call

/**
 * [JsCallTimeoutException] is thrown when timeout for JS call was exceeded.
 *
 * It is a subclass of [JsCallCanceledException].
 *
 * @param message an optional message for the exception.
 * @param cause an optional cause for the exception.
 */
public class JsCallTimeoutException(message: String? = null, cause: Throwable? = null) : JsCallCanceledException(message, cause)
