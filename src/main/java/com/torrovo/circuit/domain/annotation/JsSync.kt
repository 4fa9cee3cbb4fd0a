/*
 * Tags a function with a functionName, an engine mode defaulting to REGULAR, and a result mapper
 * class. Unlike JsAsync and JsPromise, the mapper defaults to ResultMapper::class itself, so it
 * may be omitted.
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
annotation class JsSync(val functionName: String,
                        val jsEngineMode: JsEngineMode = JsEngineMode.REGULAR,
                        val resultMapper: KClass<out ResultMapper> = ResultMapper::class)
