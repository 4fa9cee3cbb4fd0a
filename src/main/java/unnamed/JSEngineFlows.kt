package unnamed

import com.torrovo.circuit.call.ResultMapper
import com.torrovo.circuit.sdk.core.js.JSCallback
import com.torrovo.circuit.sdk.core.js.JSEngine
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The JS function gets two callbacks: the first is called with its result, the second with its
 * error. The mapper turns the one that is called into the JSON text of the result (a null result
 * is the JSON text null) or into the exception the flow fails with.
 */
private fun ProducerScope<String>.resultCallbacks(resultMapper: ResultMapper): Array<JSCallback> {
    fun deliver(map: () -> String?) {
        try {
            trySend(map() ?: "null")
            close()
        } catch (e: Exception) {
            close(e)
        }
    }
    return arrayOf(
        JSCallback { jsonArgs -> deliver { resultMapper.fromFirst(jsonArgs) } },
        JSCallback { jsonArgs -> deliver { resultMapper.fromSecond(jsonArgs) } }
    )
}

/**
 * Starts the call with the result callbacks; the flow emits the one result and ends.
 */
private fun JSEngine.resultFlow(resultMapper: ResultMapper, start: JSEngine.(Array<JSCallback>) -> Unit): Flow<String> =
    callbackFlow {
        start(resultCallbacks(resultMapper))
        awaitClose()
    }

fun JSEngine.asyncCallFlow(jsFunction: String, resultMapper: ResultMapper): Flow<String> =
    resultFlow(resultMapper) { callJavascriptAsync(jsFunction, it) }

fun JSEngine.asyncCallWithParamsFlow(jsFunction: String, resultMapper: ResultMapper, params: Array<String>): Flow<String> =
    resultFlow(resultMapper) { callJavascriptAsync(jsFunction, params, it) }

fun JSEngine.promiseCallFlow(jsFunction: String, resultMapper: ResultMapper): Flow<String> =
    resultFlow(resultMapper) { callJavascriptWithPromise(jsFunction, it) }

fun JSEngine.promiseCallWithParamsFlow(jsFunction: String, resultMapper: ResultMapper, params: Array<String>): Flow<String> =
    resultFlow(resultMapper) { callJavascriptWithPromise(jsFunction, params, it) }
