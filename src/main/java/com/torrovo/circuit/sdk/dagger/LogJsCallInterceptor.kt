/*
 * Logs each JS call's lifecycle in two levels of detail. Info and error lines carry only the
 * function name, and debug lines carry the call's full string form, trimmed to MAX_LOG_LENGTH
 * characters. Completion logs include the result only for ResultJsCall instances. Errors are split
 * so that a JsCallCanceledException is logged as a cancellation at info level, while any other
 * JsCallException is logged at error level.
 */
package com.torrovo.circuit.sdk.dagger

import com.torrovo.circuit.call.Interceptor
import com.torrovo.circuit.call.JsCall
import com.torrovo.circuit.call.JsCallCanceledException
import com.torrovo.circuit.call.JsCallException
import com.torrovo.circuit.call.ResultJsCall
import com.torrovo.circuit.log.Log

internal class LogJsCallInterceptor : Interceptor {

    companion object {
        private const val TAG = "Helium"
        private const val MAX_LOG_LENGTH = 150
    }

    override fun onBefore(call: JsCall) {
        Log.d(TAG, "Execute %s", call.toTrimmedString())
    }

    override fun onCompleted(call: JsCall, result: Any?) {
        Log.i(TAG, "Completed ${call.getJsFunctionName()}")
        // Only ResultJsCall carries a meaningful result, so other calls are logged without one. A
        // null result logs as "null" through the safe call.
        if (call is ResultJsCall<*>) {
            Log.d(TAG, "Completed %s with result=%s", call.toTrimmedString(), result?.toTrimmedString())
        } else {
            Log.d(TAG, "Completed %s", call.toTrimmedString())
        }
    }

    override fun onError(call: JsCall, error: JsCallException) {
        val functionName = call.getJsFunctionName()
        if (error is JsCallCanceledException) {
            Log.i(TAG, "$functionName was canceled")
            Log.d(TAG, "%s has been canceled", call.toTrimmedString())
        } else {
            Log.e(TAG, "Completed $functionName with error %s", error)
            Log.d(TAG, "Completed %s with error %s", call.toTrimmedString(), error)
        }
    }

    // Call name up to the opening parenthesis of its argument list
    private fun JsCall.getJsFunctionName() = name?.let { it.substring(0, it.indexOf("(")) }

    /**
     * Strings longer than MAX_LOG_LENGTH keep their first 150 characters plus an ellipsis. For
     * example, a 200-character string is logged as 151 characters. Shorter strings pass through
     * unchanged.
     */
    private fun Any.toTrimmedString(): String {
        var string = toString()
        if (string.length > MAX_LOG_LENGTH) {
            string = string.substring(0, MAX_LOG_LENGTH) + "…"
        }
        return string
    }
}
