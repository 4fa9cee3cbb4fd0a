package com.torrovo.circuit.sdk.mappers

import com.torrovo.circuit.call.ResultMapper
import com.torrovo.circuit.sdk.core.js.JSException

/**
 * This is a global mapper for mapping a single first argument returned by a Javascript call into a
 * Kotlin type. The second argument must be undefined/null.
 *
 * There are two methods in the base class that must be implemented:
 * 1) `fromFirst(values)` handles mapping the positive (i.e. no error) case
 * 2) `fromSecond(values)` forces a failure when JS passes/returns via its second positional
 * argument.
 *
 * The positive mapping function, `fromFirst(values)` verifies exactly one argument was sent via the
 * JS bridge. If the JSON argument is undefined, [handleUndefinedValue] decides the result.
 *
 * Since undefined can have different semantic meanings depending on a call's contract, two
 * implementations of the class are provided for callers to use:
 * 1) [SingleValueResultMapper.UndefinedIsError] throws a [JSException] when an undefined JSON value is
 * found.
 * 2) [SingleValueResultMapper.UndefinedNoError] ignores undefined values.
 */
abstract class SingleValueResultMapper private constructor() : ResultMapper {

    /**
     * Handle the case of mapping when the JSON input argument, converted to
     * [String], is undefined
     */
    @Throws(JSException::class)
    abstract fun handleUndefinedValue(): String?

    @Throws(JSException::class)
    override fun fromFirst(values: Array<String>): String? =
            if (values.size == 1) {
                // Only undefined is handed to the subclass. Any other value, including the text of
                // a JSON null, is returned unchanged.
                if (isJsonUndefined(values[0]))
                    handleUndefinedValue()
                else
                    values[0]
            } else {
                // Zero arguments or more than one is rejected, even when every value is undefined.
                throw JSException("Unexpected number of arguments")
            }

    /**
     * No value expected for the second argument. Otherwise, this is an error and the mapper
     * will call [handleResultMapperError] to throw an exception
     */
    @Throws(JSException::class)
    override fun fromSecond(values: Array<String>) = handleResultMapperError(values)

    /**
     * Throws when an undefined JSON value is found.
     */
    class UndefinedIsError : SingleValueResultMapper() {
        // This one is a class, so each instance is separate. The companion exposes one shared
        // instance for callers.
        @Throws(JSException::class)
        override fun handleUndefinedValue(): String? = throw JSException("Error value is undefined")
    }

    /**
     * Does nothing when the result is undefined
     */
    object UndefinedNoError : SingleValueResultMapper() {
        override fun handleUndefinedValue(): String? = null
    }

    companion object {
        @JvmField
        val UndefinedIsError = UndefinedIsError()
    }
}
