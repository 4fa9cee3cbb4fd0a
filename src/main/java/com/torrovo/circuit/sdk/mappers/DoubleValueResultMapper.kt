package com.torrovo.circuit.sdk.mappers

import com.torrovo.circuit.call.ResultMapper
import com.torrovo.circuit.sdk.core.js.JSException

/**
 *
 *   Expectations:
 * undefined = emitResult(<Data>, nil)         (called as next)
 * undefined = emitResult(undefined, undefined)         (result is nil, new safe design when no result but done)
 * undefined = emitResult(nil, <Error>)         (called as error)
 *
 *   Safe design:
 * undefined = emitResult(nil, ErrorType.undefined)         (called as error)
 * undefined = emitResult(nil, nil)           // old safe design (result is null)
 *
 *   Unsafe design:
 * undefined = emitResult(nil, undefined)     // old unsafe design (result is null)
 * undefined = emitResult(undefined, nil)              // old unsafe design when no result but done
 *
 *
 */
internal abstract class DoubleValueResultMapper private constructor(): ResultMapper {

    /**
     * Called only when the first value is null or undefined and the second is undefined; the
     * variant either returns or throws.
     */
    abstract fun handleUndefinedValue(values: Array<String>): String?

    override fun fromFirst(values: Array<String>): String? {
        return when (values.size) {
            2 -> onTwoValues(values)
            // A single value is always thrown as an error, never returned as data.
            1 -> when {
                isJsonUndefined(values[0]) -> throw JSException("Error value is undefined")
                else -> throw JSException(values[0])
            }
            else -> throw JSException("Unexpected number of arguments")
        }
    }

    private fun onTwoValues(values: Array<String>) =
        when {
            // The first value is the error slot: null or undefined means success and the second
            // value is the result, anything else is thrown as the message.
            isJsonNull(values[0]) || isJsonUndefined(values[0]) -> {
                if (isJsonUndefined(values[1]))
                    handleUndefinedValue(values)
                else values[1]
            }
            else -> throw JSException(values[0])
        }

    /*
     * undefined = emitResult(nil, error)              // safe and unsafe design
     */
    override fun fromSecond(values: Array<String>): Nothing = handleResultMapperError(values)

    object UndefinedNoError : DoubleValueResultMapper() {
        // Returns the text "undefined" itself, not null.
        override fun handleUndefinedValue(values: Array<String>) = values[1]
    }

    /**
     * As the companion, this is also what the bare DoubleValueResultMapper name refers to.
     */
    companion object UndefinedIsError : DoubleValueResultMapper() {
        internal const val MSG_ERROR_AND_RESULT_UNDEFINED = "Both result and error values are undefined"

        override fun handleUndefinedValue(values: Array<String>): Nothing =
            throw JSException(MSG_ERROR_AND_RESULT_UNDEFINED)
    }
}
