/*
 * Factories for JS function calls, with one subclass each for sync, async and promise calls. Each
 * createCall first renders a readable call text from the full function name and arguments. It then
 * picks the typed builder when a result type is known and the untyped one when type is null. The
 * dispatcher, mapper, arguments and engine mode pass through unchanged.
 */
package com.torrovo.circuit.domain

import com.torrovo.circuit.call.Dispatcher
import com.torrovo.circuit.call.JsCall
import com.torrovo.circuit.call.JsEngineMode
import com.torrovo.circuit.call.ResultMapper
import com.torrovo.circuit.call.newAsyncJsCall
import com.torrovo.circuit.call.newSyncJsCall
import com.torrovo.circuit.call.newWithPromiseJsCall
import java.lang.reflect.Type

internal sealed class JsMethodCallFactory(val functionName: String) : JsCallFactory() {

    /**
     * Wraps String arguments in quotes without escaping and prints any other value, null as
     * "null", through toString; returns the receiver so appends can chain.
     */
    private fun <A : Appendable> A.readableArg(arg: Any?) = apply {
        if (arg is String) {
            append('\"')
            append(arg)
            append('\"')
        } else {
            append(arg.toString())
        }
    }

    @Suppress("LoopToCallChain")
    fun readableFunctionName(functionName: String, args: Array<out Any?>?): String {
        val builder = StringBuilder(functionName).append('(')
        if (!args.isNullOrEmpty()) {
            for (i in 0 until (args.size - 1)) {
                val arg = args[i]
                builder.readableArg(arg).append(", ")
            }
            builder.readableArg(args[args.size - 1])
        }
        return builder.append(')').toString()
    }

    override fun toString(): String = "${javaClass.simpleName}: $functionName(...)})"

    /**
     * Its resultMapper may be null, matching JsSync's optional mapper; Async and Promise require a
     * non-null one.
     */
    class Sync(
        functionName: String,
        private val dispatcher: Dispatcher,
        private val resultMapper: ResultMapper?,
        private val type: Type?,
        private val mode: JsEngineMode
    ) : JsMethodCallFactory(functionName) {

        override fun createCall(args: Array<out Any?>?): JsCall {
            val functionCallText = readableFunctionName(functionName, args)
            // A null type comes from a CompletableJsCall return type, so the call built here
            // carries no result type.
            return if (type == null) {
                newSyncJsCall(
                    dispatcher,
                    functionName = functionName,
                    resultMapper = resultMapper,
                    args = args,
                    mode = mode,
                    readableName = functionCallText
                )
            } else {
                // Any? is used because the concrete result type is known only at runtime, through
                // type.
                newSyncJsCall<Any?>(
                    dispatcher,
                    functionName = functionName,
                    resultType = type,
                    resultMapper = resultMapper,
                    args = args,
                    mode = mode,
                    readableName = functionCallText
                )
            }
        }
    }

    class Async(
        functionName: String,
        private val dispatcher: Dispatcher,
        private val resultMapper: ResultMapper,
        private val type: Type?,
        private val mode: JsEngineMode
    ) : JsMethodCallFactory(functionName) {

        override fun createCall(args: Array<out Any?>?): JsCall {
            // Same flow as Sync, but built through newAsyncJsCall and always with a resolved
            // mapper.
            val functionCallText = readableFunctionName(functionName, args)
            return if (type == null) {
                newAsyncJsCall(
                    dispatcher,
                    functionName = functionName,
                    resultMapper = resultMapper,
                    args = args,
                    mode = mode,
                    readableName = functionCallText
                )
            } else {
                newAsyncJsCall<Any?>(
                    dispatcher,
                    functionName = functionName,
                    resultType = type,
                    resultMapper = resultMapper,
                    args = args,
                    mode = mode,
                    readableName = functionCallText
                )
            }
        }
    }

    class Promise(
        functionName: String,
        private val dispatcher: Dispatcher,
        private val resultMapper: ResultMapper,
        private val type: Type?,
        private val mode: JsEngineMode
    ) : JsMethodCallFactory(functionName) {

        override fun createCall(args: Array<out Any?>?): JsCall {
            // Same flow again, built through newWithPromiseJsCall.
            val functionCallText = readableFunctionName(functionName, args)
            return if (type == null) {
                newWithPromiseJsCall(
                    dispatcher,
                    functionName = functionName,
                    resultMapper = resultMapper,
                    args = args,
                    mode = mode,
                    readableName = functionCallText
                )
            } else {
                newWithPromiseJsCall<Any?>(
                    dispatcher,
                    functionName = functionName,
                    resultType = type,
                    resultMapper = resultMapper,
                    args = args,
                    mode = mode,
                    readableName = functionCallText
                )
            }
        }
    }
}
