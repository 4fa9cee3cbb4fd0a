/*
 * Runs JavaScript calls and property reads or writes on the engine of a JSManager. Every method
 * ignores the mode argument. Each call reads the current engine afresh, under a lock on jsManager.
 * Async and promise calls build a Flow with the imported extension functions, then block the
 * calling thread with runBlocking until the first value arrives. Sync calls go straight to
 * callJavascriptSync. In every call kind, null params selects the variant without parameters.
 */
package com.torrovo.circuit

import com.torrovo.circuit.call.JsEngineMode
import com.torrovo.circuit.call.JsExecutor
import com.torrovo.circuit.call.ResultMapper
import com.torrovo.circuit.sdk.core.js.JSEngine
import com.torrovo.circuit.sdk.core.js.JSException
import com.torrovo.circuit.sdk.core.js.JSManager
import com.torrovo.circuit.sdk.services.exceptions.SetupConnectionException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import unnamed.asyncCallFlow
import unnamed.asyncCallWithParamsFlow
import unnamed.promiseCallFlow
import unnamed.promiseCallWithParamsFlow

class JsExecutorImpl(
    private val jsManager: JSManager
) : JsExecutor {

    /**
     * The lock covers only reading the engine. The JavaScript call itself runs after the lock is
     * released.
     */
    internal fun getEngine(): JSEngine = synchronized(jsManager) {
        jsManager.engine
    }

    // Blocks until the flow built for the current engine emits its first value.
    @Throws(InterruptedException::class)
    private fun runFlowCall(body: (engine: JSEngine) -> Flow<String>): String = runBlocking {
        // first() stops collecting after one element. It throws NoSuchElementException if the flow
        // completes without emitting anything.
        body(getEngine()).first()
    }

    @Throws(InterruptedException::class)
    override fun callAsync(jsFunction: String, params: Array<String>?, resultMapper: ResultMapper, mode: JsEngineMode): String {
        // runFlowCall never returns null, so the elvis branch runs only when params is null.
        return params?.let {
            runFlowCall { engine -> engine.asyncCallWithParamsFlow(jsFunction, resultMapper, params) }
        } ?: run {
            runFlowCall { engine -> engine.asyncCallFlow(jsFunction, resultMapper) }
        }
    }

    @Throws(JSException::class, SetupConnectionException::class)
    override fun callSync(jsFunction: String, params: Array<String>?, mapper: ResultMapper?, mode: JsEngineMode): String? {
        val engine = getEngine()
        var result = if (params == null) {
            engine.callJavascriptSync(jsFunction)
        } else {
            engine.callJavascriptSync(jsFunction, params)
        }
        if (mapper != null) {
            // The mapper receives a one-element array holding the raw result. If the engine
            // returned null while a mapper is given, requireNotNull throws
            // IllegalArgumentException. Without a mapper, a null result is returned unchanged.
            result = mapper.fromFirst(arrayOf(requireNotNull(result)))
        }
        return result
    }

    @Throws(InterruptedException::class)
    override fun callWithPromise(jsFunction: String, params: Array<String>?, resultMapper: ResultMapper, mode: JsEngineMode): String {
        return params?.let {
            runFlowCall { engine -> engine.promiseCallWithParamsFlow(jsFunction, resultMapper, params) }
        } ?: run {
            runFlowCall { engine -> engine.promiseCallFlow(jsFunction, resultMapper) }
        }
    }

    @Throws(JSException::class)
    override fun getProperty(jsProperty: String, mode: JsEngineMode): String = getEngine().getProperty(jsProperty)

    @Throws(JSException::class)
    override fun setProperty(jsProperty: String, newValue: String, mode: JsEngineMode) = getEngine().setProperty(jsProperty, newValue)
}
