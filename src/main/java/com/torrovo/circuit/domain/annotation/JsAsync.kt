/*
 * Marks a function with a functionName, an engine mode that defaults to REGULAR, and a
 * ResultMapper subclass that every use must name because it has no default.
 */
package com.torrovo.circuit.domain.annotation

import com.torrovo.circuit.call.JsEngineMode
import com.torrovo.circuit.call.ResultMapper
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target
import kotlin.reflect.KClass

/**
 * RUNTIME retention keeps these values readable through reflection while the app runs.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class JsAsync(val functionName: String,
                         val jsEngineMode: JsEngineMode = JsEngineMode.REGULAR,
                         val resultMapper: KClass<out ResultMapper>)
