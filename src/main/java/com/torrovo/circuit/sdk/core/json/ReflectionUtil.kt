package com.torrovo.circuit.sdk.core.json

import com.google.gson.reflect.TypeToken

/**
 * Creates a [TypeToken] with the given type [T] to be used for reflection.
 */
inline fun <reified T> createTypeToken(): TypeToken<T> = object : TypeToken<T>() {}
