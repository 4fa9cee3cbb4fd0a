/*
 * Maps an array of strings to a nullable string via one of two methods, and holds shared messages
 * for an undefined error value and an unexpected argument count.
 */
package com.torrovo.circuit.call

public interface ResultMapper {

    public fun fromFirst(args: Array<String>): String?

    public fun fromSecond(args: Array<String>): String?

    public companion object {

        public const val ERROR_UNDEFINED_VALUE: String = "Error value is undefined"

        public const val ERROR_UNEXPECTED_ARGUMENTS_COUNT: String = "Unexpected number of arguments"
    }
}
