/*
 * Tags a function with a functionName, an engine mode defaulting to REGULAR, and a ResultMapper
 * subclass. The mapper has no default, so every use must name one, and runtime retention exposes
 * all three to reflection.
 */
package com.torrovo.circuit.domain.annotation

import com.torrovo.circuit.call.JsEngineMode
import com.torrovo.circuit.call.ResultMapper
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target
import kotlin.reflect.KClass

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class JsPromise(val functionName: String,
                           val jsEngineMode: JsEngineMode = JsEngineMode.REGULAR,
                           val resultMapper: KClass<out ResultMapper>)
