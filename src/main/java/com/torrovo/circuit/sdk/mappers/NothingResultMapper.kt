package com.torrovo.circuit.sdk.mappers

import com.torrovo.circuit.call.ResultMapper
import com.torrovo.circuit.sdk.core.js.JSException

/**
 *   Safe design:
 * undefined = emitResult()         (no result, new)
 *
 *   Unsafe design:
 * undefined = emitResult(<DataOrNil>)   (result is nil)
 */
internal object NothingResultMapper: ResultMapper {

    override fun fromFirst(values: Array<String>): String? {
        // Even a single null or undefined argument is rejected; success requires the call to pass
        // no values.
        when (values.size) {
            0 -> return null
            else -> throw JSException("Unexpected number of arguments")
        }
    }

    /*
     * undefined = emitResult(nil, error)
     */
    override fun fromSecond(values: Array<String>): Nothing = handleResultMapperError(values)
}
