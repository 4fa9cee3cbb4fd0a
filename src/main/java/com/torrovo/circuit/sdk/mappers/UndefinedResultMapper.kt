package com.torrovo.circuit.sdk.mappers

import com.torrovo.circuit.call.ResultMapper
import com.torrovo.circuit.sdk.core.js.JSException

/**
 * This mapper handles the undefined value error provides [UndefinedIsError] and [UndefinedNoError]
 * to support returning an undefined value.
 */
abstract class UndefinedResultMapper private constructor() : ResultMapper {

    /**
     * Handles a single undefined JSON value
     */
    @Throws(JSException::class)
    abstract fun handleUndefinedValue(): String?

    private fun handleSingleValue(jsonValue: String) : String? {
        // Only the exact strings "null" and "undefined" mean no result. Any other value is thrown
        // as the error message.
        return when (jsonValue) {
            "null" -> null
            "undefined" -> handleUndefinedValue()
            else -> throw JSException(jsonValue)
        }
    }

    /**
     * Main entry point
     */
    @Throws(JSException::class)
    override fun fromFirst(values: Array<String>): String? {
        return when (values.size) {
            // An empty argument list is a success with a null result.
            0 -> null
            1 -> handleSingleValue(values[0])
            else -> throw JSException("Unexpected number of arguments")
        }
    }

    @Throws(JSException::class)
    override fun fromSecond(values: Array<String>) = handleResultMapperError(values)

    /**
     * Singleton that throws an exception if the undefined JSON value is converted into a [String].
     */
    object UndefinedIsError : UndefinedResultMapper() {
        @Throws(JSException::class)
        override fun handleUndefinedValue(): Nothing? = throw JSException("undefined")
    }

    /**
     * Treats an undefined JSON value as no error
     */
    class UndefinedNoError : UndefinedResultMapper() {
        override fun handleUndefinedValue(): String? = null
    }

    /**
     * This is the reverse of SingleValueResultMapper. Here UndefinedIsError is an object, and
     * UndefinedNoError gets the shared companion instance.
     */
    companion object {
        @JvmField
        val UndefinedNoError = UndefinedNoError()
    }
}
