/*
 * Top-level wrappers that forward to Log's level methods and spread varargs through unchanged, so
 * logDebug prints only when Log is debuggable.
 */
package com.torrovo.circuit.log

fun logDebug(tag: String, message: String, vararg args: Any?) {
    Log.d(tag, message, *args)
}
fun logError(tag: String, message: String, vararg args: Any?) {
    Log.e(tag, message, *args)
}
fun logError(tag: String, throwable: Throwable) {
    Log.e(tag, throwable)
}
fun logInfo(tag: String, message: String, vararg args: Any?) {
    Log.i(tag, message, *args)
}
/**
 * Log.u adds the "Button/Tap: " prefix.
 */
fun logUserAction(tag: String, message: String, vararg args: Any?) {
    Log.u(tag, message, *args)
}

fun logWarning(tag: String, message: String, vararg args: Any?) {
    Log.w(tag, message, *args)
}
