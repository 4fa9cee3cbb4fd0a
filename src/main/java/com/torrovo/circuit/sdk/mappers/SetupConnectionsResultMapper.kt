/*
 * Maps the single-argument result of a connection setup call. Undefined means no result, an empty
 * string is a setup failure, and any other text is returned unchanged.
 */
package com.torrovo.circuit.sdk.mappers

import com.torrovo.circuit.call.ResultMapper
import com.torrovo.circuit.sdk.core.js.JSException
import com.torrovo.circuit.sdk.services.exceptions.SetupConnectionException

internal object SetupConnectionsResultMapper : ResultMapper {

    private const val RES_UNEXPECTED_ERROR = "res_UnexpectedError"

    override fun fromFirst(values: Array<String>): String? {

        val count = values.size
        if (count != 1) {
            throw JSException("Unexpected number of arguments")
        }

        val value = values[0]

        return when {
            isJsonUndefined(value) -> null
            // An empty string raises SetupConnectionException carrying the fixed
            // RES_UNEXPECTED_ERROR code instead of a JSException.
            value.isEmpty() -> {
                throw SetupConnectionException(RES_UNEXPECTED_ERROR)
            }
            else -> value
        }
    }

    /*
     * undefined = emitResult(nil, ErrorString)          (called as error)
     */
    override fun fromSecond(values: Array<String>): Nothing = handleResultMapperError(values)
}
