/*
 * Combines the JSON-text arguments of a JavaScript result callback into one JSON object holding an
 * attachments list and a lastIndex value. Two arguments are read as list and index, and three as
 * an error slot followed by list and index. Any other count, or a null or undefined list, throws
 * JSException.
 */
package com.torrovo.circuit.sdk.mappers

import com.torrovo.circuit.call.ResultMapper
import com.torrovo.circuit.sdk.core.js.JSException

internal object AttachmentsResultMapper: ResultMapper {

    private const val JSON_NAME_LIST_OF_ATTACHMENTS = "\"attachments\": "
    private const val JSON_NAME_LAST_PAGE = "\"lastIndex\": "

    override fun fromFirst(values: Array<String>): String? {
        return when (values.size) {
            2 -> onTwoValues(values)
            3 -> onThreeValues(values)
            else -> throw JSException("Unexpected number of arguments")
        }
    }

    private fun onTwoValues(values: Array<String>): String {
        when {
            isJsonNull(values[0]) -> throw JSException(MSG_ERROR_PARSED_RESULT_NULL)
            isJsonUndefined(values[0]) || isJsonUndefined(values[1]) ->
                throw JSException(MSG_RESULTS_UNDEFINED)
        }

        // For values ["[a]", "5"] this builds {"attachments": [a], "lastIndex": 5}; the strings
        // are spliced in as given, without escaping.
        return "{" + JSON_NAME_LIST_OF_ATTACHMENTS + values[0] + ", " +
                JSON_NAME_LAST_PAGE + values[1] + "}"
    }

    private fun onThreeValues(values: Array<String>): String {
        when {
            // Only null or undefined in the error slot counts as success; any other value becomes
            // the exception message.
            isJsonNull(values[0]) || isJsonUndefined(values[0]) -> Unit
            else -> throw JSException(values[0])
        }

        when {
            isJsonNull(values[1]) -> throw JSException(MSG_ERROR_PARSED_RESULT_NULL)
            isJsonUndefined(values[1]) || isJsonUndefined(values[2]) -> throw JSException(MSG_RESULTS_UNDEFINED)
        }

        return "{" + JSON_NAME_LIST_OF_ATTACHMENTS + values[1] + ", " +
                JSON_NAME_LAST_PAGE + values[2] + "}"
    }

    private const val MSG_ERROR_PARSED_RESULT_NULL = "Parsed result value is null"
    private const val MSG_RESULTS_UNDEFINED = "Parsed results are undefined"

    /*
     * undefined = emitResult(nil, error)
     */
    override fun fromSecond(values: Array<String>): Nothing = handleResultMapperError(values)
}
