/*
 * Wraps any value, including null, as an already-finished ResultJsCall with an optional name.
 */
@file:JvmName("ValueResultJsCallKt")

package com.torrovo.circuit.call

public fun <T> T.toResultJsCall(
    name: String? = null
): ResultJsCall<T> {
    return ValueResultJsCall(this, name)
}
