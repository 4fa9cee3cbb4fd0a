/*
 * Builds a property write from the first call argument, converted with toString so null becomes
 * "null"; a method with no parameters fails requireNotNull.
 */
package com.torrovo.circuit.domain

import com.torrovo.circuit.call.CompletableJsCall
import com.torrovo.circuit.call.Dispatcher
import com.torrovo.circuit.call.newSetPropertyCall

internal class JsSetPropertyCallFactory(
    private val propertyName: String,
    private val dispatcher: Dispatcher
) : JsCallFactory() {

    override fun createCall(args: Array<out Any?>?): CompletableJsCall = newSetPropertyCall(
        dispatcher,
        property = propertyName,
        value = requireNotNull(args).firstOrNull().toString()
    )
}
