/*
 * Builds a property read that ignores the call's arguments and yields the property value as a
 * ResultJsCall<String>.
 */
package com.torrovo.circuit.domain

import com.torrovo.circuit.call.Dispatcher
import com.torrovo.circuit.call.ResultJsCall
import com.torrovo.circuit.call.newGetPropertyCall

internal class JsGetPropertyCallFactory(
    private val propertyName: String,
    private val dispatcher: Dispatcher
) : JsCallFactory() {

    override fun createCall(args: Array<out Any?>?): ResultJsCall<String> = newGetPropertyCall(
        dispatcher,
        property = propertyName
    )
}
