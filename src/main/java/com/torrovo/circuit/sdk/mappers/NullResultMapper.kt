package com.torrovo.circuit.sdk.mappers

import com.torrovo.circuit.call.ResultMapper
import com.torrovo.circuit.sdk.core.js.JSException

/**
 *
 *   Unsafe design:
 * undefined = emitResult(nil)      // result is nil
 * undefined = emitResult(nil, nil)      // result is nil
 */
internal object NullResultMapper: ResultMapper {

    /*
     * undefined = emitResult(null)
     */
    override fun fromFirst(values: Array<String>): String? {
        if (values.size != 1)
            throw JSException("Unexpected number of arguments")

        val value = values[0]
        // Only the literal null counts as success; any other value, undefined included, is thrown
        // as the error message.
        return if (isJsonNull(value)) null else throw JSException(value)
    }

    /*
     * undefined = emitResult(nil, error)
     */
    override fun fromSecond(values: Array<String>): Nothing = handleResultMapperError(values)
}
