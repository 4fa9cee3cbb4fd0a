/*
 * Builds a PhoneCallSvc through Helium over a fake JsExecutor. The fake records every promise call
 * and answers it by passing fixed callback values through that call's ResultMapper. The first test
 * checks the JS function's name, the JSON form of each argument and the reading of the result into
 * a call. The second test feeds "undefined" and expects the mapper's failure to reach the caller
 * as a JsCallException, with a JSException somewhere in its causes.
 */
package com.torrovo.circuit

import com.torrovo.circuit.call.JsEngineMode
import com.torrovo.circuit.call.JsExecutor
import com.torrovo.circuit.call.JsCallException
import com.torrovo.circuit.call.ResultMapper
import com.torrovo.circuit.sdk.core.js.JSException
import com.torrovo.circuit.sdk.mappers.DefaultResultMapperProvider
import com.torrovo.circuit.sdk.services.svc.PhoneCallSvc
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HeliumTest {

    /** Answers every promise call with the values the JS callback would get, through the call's mapper. */
    private class PromiseExecutor(private val jsCallbackValues: Array<String>) : JsExecutor {
        /**
         * Function names and arguments in the order they were called.
         */
        val calls = mutableListOf<Pair<String, List<String>?>>()

        override fun callWithPromise(functionName: String, args: Array<String>?, resultMapper: ResultMapper, mode: JsEngineMode): String {
            calls += functionName to args?.toList()
            // A null from the mapper comes back as the JSON text "null".
            return resultMapper.fromFirst(jsCallbackValues) ?: "null"
        }

        /**
         * The other executor members throw, so a service method that uses them fails the test.
         */
        override fun callSync(functionName: String, args: Array<String>?, resultMapper: ResultMapper?, mode: JsEngineMode) = throw UnsupportedOperationException()
        override fun callAsync(functionName: String, args: Array<String>?, resultMapper: ResultMapper, mode: JsEngineMode) = throw UnsupportedOperationException()
        override fun setProperty(property: String, value: String, mode: JsEngineMode) = throw UnsupportedOperationException()
        override fun getProperty(property: String, mode: JsEngineMode) = throw UnsupportedOperationException()
    }

    /**
     * A new Helium per service, with a call cache of 10 entries.
     */
    private fun phoneCallSvc(executor: JsExecutor) =
        Helium.Builder(executor, GsonSerializer(), LruJsCallFactoryCache(10), DefaultResultMapperProvider())
            .build().create(PhoneCallSvc::class.java)

    @Test
    fun serviceMethodCallsItsJsFunctionWithJsonArgumentsAndReadsTheResult() {
        val executor = PromiseExecutor(arrayOf("{\"callId\":\"c7\",\"state\":{\"name\":\"Initiated\"}}"))

        val call = phoneCallSvc(executor).dialFromDevice("dev1", "+4989123").executeBlocking()

        assertEquals(1, executor.calls.size)
        assertEquals("mobilePhoneCallSvc.dialFromDevice", executor.calls[0].first)
        // Strings arrive as JSON literals in quotes, and the two parameters the call leaves out
        // are sent as JSON null.
        assertArrayEquals(arrayOf("\"dev1\"", "\"+4989123\"", "null", "null"), executor.calls[0].second!!.toTypedArray())
        assertEquals("c7", call.callId)
        assertEquals("Initiated", call.state?.name)
    }

    @Test
    fun mapperErrorReachesTheCallerAsJsCallException() {
        // "undefined" is the JS callback's value, which the mapper cannot read as a call.
        val executor = PromiseExecutor(arrayOf("undefined"))

        val error = assertThrows(JsCallException::class.java) {
            phoneCallSvc(executor).dialFromDevice("dev1", "100").executeBlocking()
        }

        var cause: Throwable? = error
        // Walks the cause chain, since the JSException may be wrapped at any depth.
        while (cause != null && cause !is JSException) cause = cause.cause
        assertTrue(cause is JSException)
        assertEquals("Error value is undefined", cause!!.message)
    }
}
