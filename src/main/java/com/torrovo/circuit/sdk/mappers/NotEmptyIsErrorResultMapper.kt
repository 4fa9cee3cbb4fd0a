/*
 * Treats any argument on either callback as an error. An empty first callback yields null, while
 * any values raise a JSException built from them.
 */
package com.torrovo.circuit.sdk.mappers

import com.torrovo.circuit.call.ResultMapper

internal object NotEmptyIsErrorResultMapper: ResultMapper {

    override fun fromFirst(values: Array<String>): String? {
        if (values.isNotEmpty()) {
            handleResultMapperError(values)
        }

        return null
    }

    /*
     * undefined = emitResult(error)          (called as error)
     */
    override fun fromSecond(values: Array<String>): Nothing = handleResultMapperError(values)
}
