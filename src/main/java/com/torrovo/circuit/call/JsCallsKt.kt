/*
 * Factory functions that build JS calls as anonymous subclasses of SimpleResultJsCall or
 * SimpleCompletableJsCall, each overriding run to forward to a single JsExecutor method: callSync,
 * callAsync, callWithPromise, getProperty or setProperty. Overloads that take a resultType return
 * a ResultJsCall<D> whose run returns the executor's string as is, while those without it return a
 * CompletableJsCall and discard that string. The raw args go to the base class constructor, while
 * run receives jsArgs already as strings, so converting them happens outside these functions. For
 * function calls the readable name defaults to the function name.
 */
@file:JvmName("JsCallsKt")

package com.torrovo.circuit.call

import java.lang.reflect.Type

/**
 * Result-typed async overload: resultType goes only to the base class, and run returns the
 * callAsync string unchanged.
 */
internal fun <D> newAsyncJsCall(
    dispatcher: Dispatcher,
    functionName: String,
    resultType: Type,
    resultMapper: ResultMapper,
    args: Array<out Any?>? = null,
    mode: JsEngineMode = JsEngineMode.REGULAR,
    readableName: String = functionName
): ResultJsCall<D> {
    return object : SimpleResultJsCall<D>(dispatcher, readableName, resultType, args) {
        override fun run(jsExecutor: JsExecutor, jsArgs: Array<String>?) = jsExecutor.callAsync(functionName, jsArgs, resultMapper, mode)
    }
}

/**
 * The call is named after the property and passes no args to the base class, so run ignores
 * jsArgs.
 */
internal fun newGetPropertyCall(dispatcher: Dispatcher, property: String): ResultJsCall<String> {
    return object : SimpleResultJsCall<String>(dispatcher, property, String::class.java) {
        override fun run(jsExecutor: JsExecutor, jsArgs: Array<String>?) = jsExecutor.getProperty(property)
    }
}

internal fun newSetPropertyCall(dispatcher: Dispatcher, property: String, value: String): CompletableJsCall {
    // The readable name joins property and value with '=', so property width with value 100 is
    // named width=100.
    val readableName = "$property${"="}$value"
    return object : SimpleCompletableJsCall(dispatcher, readableName) {
        override fun run(jsExecutor: JsExecutor, jsArgs: Array<String>?) {
            jsExecutor.setProperty(property, value)
        }
    }
}

/**
 * Unlike the async and promise variants, the mapper here is optional and defaults to null; the
 * callSync result is discarded.
 */
internal fun newSyncJsCall(
    dispatcher: Dispatcher,
    functionName: String,
    resultMapper: ResultMapper? = null,
    args: Array<out Any?>? = null,
    mode: JsEngineMode = JsEngineMode.REGULAR,
    readableName: String = functionName
): CompletableJsCall {
    return object : SimpleCompletableJsCall(dispatcher, readableName, args) {
        override fun run(jsExecutor: JsExecutor, jsArgs: Array<String>?) {
            jsExecutor.callSync(functionName, jsArgs, resultMapper, mode)
        }
    }
}

internal fun newWithPromiseJsCall(
    dispatcher: Dispatcher,
    functionName: String,
    resultMapper: ResultMapper,
    args: Array<out Any?>? = null,
    mode: JsEngineMode = JsEngineMode.REGULAR,
    readableName: String = functionName
): CompletableJsCall {
    return object : SimpleCompletableJsCall(dispatcher, readableName, args) {
        override fun run(jsExecutor: JsExecutor, jsArgs: Array<String>?) {
            jsExecutor.callWithPromise(functionName, jsArgs, resultMapper, mode)
        }
    }
}

/**
 * Shares its name with the first newAsyncJsCall and differs only by lacking resultType, so it
 * returns a CompletableJsCall and drops the callAsync result.
 */
internal fun newAsyncJsCall(
    dispatcher: Dispatcher,
    functionName: String,
    resultMapper: ResultMapper,
    args: Array<out Any?>? = null,
    mode: JsEngineMode = JsEngineMode.REGULAR,
    readableName: String = functionName
): CompletableJsCall {
    return object : SimpleCompletableJsCall(dispatcher, readableName, args) {
        override fun run(jsExecutor: JsExecutor, jsArgs: Array<String>?) {
            jsExecutor.callAsync(functionName, jsArgs, resultMapper, mode)
        }
    }
}

/**
 * Result-typed counterpart of the completable newSyncJsCall; callSync may return null, and run
 * passes that null on unchanged.
 */
internal fun <D> newSyncJsCall(
    dispatcher: Dispatcher,
    functionName: String,
    resultType: Type,
    resultMapper: ResultMapper? = null,
    args: Array<out Any?>? = null,
    mode: JsEngineMode = JsEngineMode.REGULAR,
    readableName: String = functionName
): ResultJsCall<D> {
    return object : SimpleResultJsCall<D>(dispatcher, readableName, resultType, args) {
        override fun run(jsExecutor: JsExecutor, jsArgs: Array<String>?) = jsExecutor.callSync(functionName, jsArgs, resultMapper, mode)
    }
}

internal fun <D> newWithPromiseJsCall(
    dispatcher: Dispatcher,
    functionName: String,
    resultType: Type,
    resultMapper: ResultMapper,
    args: Array<out Any?>? = null,
    mode: JsEngineMode = JsEngineMode.REGULAR,
    readableName: String = functionName
): ResultJsCall<D> {
    return object : SimpleResultJsCall<D>(dispatcher, readableName, resultType, args) {
        override fun run(jsExecutor: JsExecutor, jsArgs: Array<String>?) = jsExecutor.callWithPromise(functionName, jsArgs, resultMapper, mode)
    }
}
