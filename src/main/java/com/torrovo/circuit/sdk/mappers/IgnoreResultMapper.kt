/*
 * Discards whatever the first callback sends and returns null, while the second callback still
 * throws through the shared error helper.
 */
package com.torrovo.circuit.sdk.mappers

import com.torrovo.circuit.call.ResultMapper

internal object IgnoreResultMapper: ResultMapper {
    override fun fromFirst(values: Array<String>): String? {
        return null
    }

    /*
    undefined = emitResult(nil, error)          unsafe design
     */
    override fun fromSecond(values: Array<String>): Nothing = handleResultMapperError(values)
}
