/*
 * Tags a class or function with a serviceName that reflection can read. ROOT_JS_SERVICE is a
 * const, so it can be an annotation argument.
 */
package com.torrovo.circuit.domain.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

const val ROOT_JS_SERVICE = ""

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
annotation class JsService(val serviceName: String)
