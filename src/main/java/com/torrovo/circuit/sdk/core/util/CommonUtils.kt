package com.torrovo.circuit.sdk.core.util

/**
 * Performs safe cast of [o] to type [T].
 * Thanks to reified types syntax is a bit more concise: no necessity to pass the desired type explicitly.
 * However type param needs to be enclosed and specified.
 */
inline fun <reified T> requireType(o: Any?): T = o as T
