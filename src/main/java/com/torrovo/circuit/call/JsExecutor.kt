/*
 * Contract the call factories run against: call a JS function synchronously, asynchronously or via
 * a promise, or read and write a property.
 */
package com.torrovo.circuit.call

interface JsExecutor {

    /**
     * Only callSync returns a nullable string and takes an optional mapper; callAsync and
     * callWithPromise require one.
     */
    fun callSync(
        functionName: String,
        args: Array<String>? = null,
        resultMapper: ResultMapper? = null,
        mode: JsEngineMode = JsEngineMode.REGULAR
    ): String?

    fun callAsync(functionName: String, args: Array<String>?, resultMapper: ResultMapper, mode: JsEngineMode = JsEngineMode.REGULAR): String

    fun callWithPromise(
        functionName: String,
        args: Array<String>?,
        resultMapper: ResultMapper,
        mode: JsEngineMode = JsEngineMode.REGULAR
    ): String

    fun setProperty(property: String, value: String, mode: JsEngineMode = JsEngineMode.REGULAR)

    fun getProperty(property: String, mode: JsEngineMode = JsEngineMode.REGULAR): String
}
