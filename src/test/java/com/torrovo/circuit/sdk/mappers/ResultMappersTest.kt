/*
 * Pins how each result mapper turns the string arguments of a JavaScript callback into a result or
 * a JSException. fromFirst reads the success callback's values, where one position holds an error
 * and another the result. fromSecond throws whatever the error callback passed.
 */
package com.torrovo.circuit.sdk.mappers

import com.torrovo.circuit.sdk.core.js.JSException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ResultMappersTest {

    /**
     * Runs the block, fails unless it throws JSException, and returns the message so tests can
     * compare the error text.
     */
    private fun failure(block: () -> Unit): String? = assertThrows(JSException::class.java) { block() }.message

    @Test
    fun singleValueTakesOneValueAndTellsUndefinedFromNull() {
        assertEquals("{\"a\":1}", SingleValueResultMapper.UndefinedIsError().fromFirst(arrayOf("{\"a\":1}")))
        assertEquals("null", SingleValueResultMapper.UndefinedIsError().fromFirst(arrayOf("null")))
        assertNull(SingleValueResultMapper.UndefinedNoError.fromFirst(arrayOf("undefined")))
        assertEquals("Error value is undefined", failure { SingleValueResultMapper.UndefinedIsError().fromFirst(arrayOf("undefined")) })
        // Exactly one value is accepted; two throw.
        assertEquals("Unexpected number of arguments", failure { SingleValueResultMapper.UndefinedIsError().fromFirst(arrayOf("1", "2")) })
    }

    @Test
    fun doubleValueReadsTheResultAfterAnEmptyError() {
        // The first value is the error: null or undefined there means success, and the second
        // value is returned as raw JSON text.
        assertEquals("42", DoubleValueResultMapper.fromFirst(arrayOf("null", "42")))
        assertEquals("42", DoubleValueResultMapper.fromFirst(arrayOf("undefined", "42")))
        assertEquals("\"busy\"", failure { DoubleValueResultMapper.fromFirst(arrayOf("\"busy\"", "42")) })
        assertEquals(DoubleValueResultMapper.MSG_ERROR_AND_RESULT_UNDEFINED,
            failure { DoubleValueResultMapper.UndefinedIsError.fromFirst(arrayOf("null", "undefined")) })
        // Here an undefined result is returned as the literal text undefined, not as null.
        assertEquals("undefined", DoubleValueResultMapper.UndefinedNoError.fromFirst(arrayOf("null", "undefined")))
        // A lone value is taken as the error and thrown.
        assertEquals("\"lost\"", failure { DoubleValueResultMapper.fromFirst(arrayOf("\"lost\"")) })
    }

    @Test
    fun tripleValueReadsTheLastValueAndRefusesANullOne() {
        // Three values are read as the error, a middle value that is ignored on success, and the
        // result last.
        assertEquals("{\"callId\":\"c1\"}", TripleValueResultMapper.fromFirst(arrayOf("null", "\"warn\"", "{\"callId\":\"c1\"}")))
        assertEquals("Parsed result value is null", failure { TripleValueResultMapper.fromFirst(arrayOf("undefined", "undefined", "null")) })
        // With only two values, a defined second one is thrown as the error.
        assertEquals("\"denied\"", failure { TripleValueResultMapper.fromFirst(arrayOf("undefined", "\"denied\"")) })
        assertEquals("\"e\"", failure { TripleValueResultMapper.fromFirst(arrayOf("\"e\"", "undefined", "1")) })
    }

    @Test
    fun undefinedMapperTakesNullAsSuccessAndAnyValueAsError() {
        assertNull(UndefinedResultMapper.UndefinedNoError().fromFirst(arrayOf("null")))
        assertNull(UndefinedResultMapper.UndefinedNoError().fromFirst(arrayOf("undefined")))
        assertNull(UndefinedResultMapper.UndefinedNoError().fromFirst(emptyArray<String>()))
        // Only null or no value at all counts as success here; undefined is thrown as its own
        // text.
        assertEquals("undefined", failure { UndefinedResultMapper.UndefinedIsError.fromFirst(arrayOf("undefined")) })
        assertEquals("\"no such call\"", failure { UndefinedResultMapper.UndefinedIsError.fromFirst(arrayOf("\"no such call\"")) })
    }

    @Test
    fun errorCallbackThrowsItsValues() {
        assertEquals("\"timeout\"", failure { SingleValueResultMapper.UndefinedIsError().fromSecond(arrayOf("\"timeout\"")) })
        // The error callback's values are joined without a separator, so a and b give ab; no
        // values give a null message.
        assertEquals("ab", failure { UndefinedResultMapper.UndefinedIsError.fromSecond(arrayOf("a", "b")) })
        assertNull(failure { DoubleValueResultMapper.fromSecond(emptyArray()) })
    }
}
