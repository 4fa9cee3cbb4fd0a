package com.torrovo.circuit.sdk.eventsmappers

import com.google.gson.reflect.TypeToken

/** Constructs TypeToken out of reified type. Just use this instead of TypeToken constructor */
inline fun <reified T> createTypeToken(): TypeToken<T> = object: TypeToken<T>() {}
