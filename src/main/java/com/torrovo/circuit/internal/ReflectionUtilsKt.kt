/*
 * Reified helpers that fetch an annotation of type T from a class or method, or null.
 */
package com.torrovo.circuit.internal

import java.lang.reflect.Method

inline fun <reified T : Annotation> Class<*>.getAnnotation(): T? {
    return getAnnotation(T::class.java)
}

inline fun <reified T : Annotation> Method.getAnnotation(): T? {
    return getAnnotation(T::class.java)
}
