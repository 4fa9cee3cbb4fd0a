/*
 * Casts a value to reified type T, throwing NullPointerException on mismatch.
 */
package com.torrovo.circuit.sdk.rtc.util

inline fun <reified T> requireType(data: Any): T {
    return data as? T ?: throw NullPointerException()
}
