/*
 * Exposes the ringtone property of the JavaScript service mobileSoundSvc as a getter and a setter
 * that address one property name.
 */
package com.torrovo.circuit.sdk.services.svc

import com.torrovo.circuit.call.CompletableJsCall
import com.torrovo.circuit.call.ResultJsCall
import com.torrovo.circuit.domain.annotation.JsGetProperty
import com.torrovo.circuit.domain.annotation.JsService
import com.torrovo.circuit.domain.annotation.JsSetProperty

@JsService(serviceName = "mobileSoundSvc")
interface SoundSvc {

    @get:JsGetProperty(propertyName = PROPERTY_RINGTONE)
    val ringtone: ResultJsCall<String>

    @JsSetProperty(propertyName = PROPERTY_RINGTONE)
    fun setRingtone(@RingtoneDef ringtone: String): CompletableJsCall

    companion object {
        /**
         * Both annotations use this constant, so the getter and setter always refer to the same JS
         * property.
         */
        private const val PROPERTY_RINGTONE = "ringtone"
    }
}
