/*
 * Maps the arguments of a JS bridge callback to one result string, with the first argument as the
 * error slot. fromFirst branches on the argument count. With one or two arguments it always throws
 * a JSException carrying the first defined error value. With three arguments it returns the third
 * value only when the first is null or undefined. fromSecond passes every call on to
 * handleResultMapperError.
 */
package com.torrovo.circuit.sdk.mappers

import com.torrovo.circuit.call.ResultMapper
import com.torrovo.circuit.sdk.core.js.JSException
import com.torrovo.circuit.sdk.log.Log

object TripleValueResultMapper : ResultMapper {
    private const val TAG = "TripleValueResultMapper"
    private const val MSG_ERROR_AND_RESULT_UNDEFINED = "Both result and error values are undefined"
    private const val MSG_ERROR_PARSED_RESULT_NULL = "Parsed result value is null"


    override fun fromFirst(values: Array<String>): String {
        return when (values.size) {
            1 -> {
                when {
                    isJsonUndefined(values[0]) -> throw JSException("Error value is undefined")
                    else -> throw JSException(values[0])
                }
            }
            2 -> {
                // A null or undefined first value moves the error to the second value. Otherwise
                // the first value itself becomes the exception message.
                if (isJsonUndefined(values[0]) || isJsonNull(values[0]))
                    if (isJsonUndefined(values[1]))
                        throw JSException("Error value is undefined")
                    else
                        throw JSException(values[1])
                else
                    throw JSException(values[0])
            }
            // For example, [null, undefined, "{}"] returns "{}". [null, "w", null] logs "w" as a
            // warning and then throws, because a JSON null result is rejected.
            3 -> {
                if (isJsonNull(values[0]) || isJsonUndefined(values[0])) {

                    // Without an error value the last value is required.
                    if (isJsonUndefined(values[2]))
                        throw JSException(MSG_ERROR_AND_RESULT_UNDEFINED)

                    // A defined second value is logged as a warning.
                    if (!isJsonUndefined(values[1]))
                        Log.w(TAG, values[1])

                    // A JSON null result is an error
                    (if (isJsonNull(values[2])) null else values[2])
                            ?: throw JSException(MSG_ERROR_PARSED_RESULT_NULL)
                }
                else {
                    // This is truly an unexpected return condition
                    throw JSException(values[0])
                }
            }
            else -> throw JSException("Unexpected number of arguments")
        }
    }

    @Throws(JSException::class)
    override fun fromSecond(values: Array<String>) = handleResultMapperError(values)
}
