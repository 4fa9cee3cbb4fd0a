/*
 * Provides the shared error path for mappers by turning callback arguments into a JSException. One
 * value becomes the message, no values give no message, and several values are concatenated
 * without separators.
 */
package com.torrovo.circuit.sdk.mappers

import com.torrovo.circuit.sdk.core.js.JSException

private fun errorMessage(values: Array<String>) = buildString(values.sumBy { it.length }) {
    values.forEach { append(it) }
}

internal fun handleResultMapperError(values: Array<String>): Nothing {
    when (values.size) {
        1 -> throw JSException(values[0])
        0 -> throw JSException()
        else -> throw JSException(errorMessage(values))
    }
}
