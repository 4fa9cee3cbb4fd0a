/*
 * Kotlin overloads of create that take a reified type or a KClass and pass on the Java Class.
 */
@file:JvmName("HeliumKt")

package com.torrovo.circuit

import kotlin.reflect.KClass

inline fun <reified T : Any> Helium.create(): T {
    return create(T::class.java)
}

fun <T : Any> Helium.create(service: KClass<T>): T {
    return this.create(service.java)
}
