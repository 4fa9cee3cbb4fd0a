/*
 * Tags a function or property getter with a propertyName, kept at run time so reflection can read
 * it.
 */
package com.torrovo.circuit.domain.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER)
annotation class JsGetProperty(val propertyName: String)
