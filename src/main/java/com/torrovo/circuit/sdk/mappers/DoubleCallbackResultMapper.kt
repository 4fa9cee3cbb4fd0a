/*
 * Maps single-argument JavaScript callbacks in which the first callback carries data and the
 * second carries an error. Undefined data becomes null, and any error value becomes a JSException.
 */
package com.torrovo.circuit.sdk.mappers

import com.torrovo.circuit.call.ResultMapper
import com.torrovo.circuit.sdk.core.js.JSException

internal object DoubleCallbackResultMapper: ResultMapper {
    /*
    undefined = emitResult(<DataOrUndefined>)        (called as next)
    undefined = emitResult(nil, <Error>)             (called as error)
     */

    override fun fromFirst(values: Array<String>): String? {
        if (values.size != 1)
            throw JSException("Unexpected number of arguments")

        val value = values[0]

        // A JSON null string is not converted; it passes through as the text null.
        return if (isJsonUndefined(value)) null else value
    }

    override fun fromSecond(values: Array<String>): Nothing {
        if (values.size != 1)
            throw JSException("Unexpected number of arguments")

        val value = values[0]
        throw JSException(
            if (!isJsonUndefined(value)) value else "Error value is undefined"
        )
    }

}
