/*
 * Turns call arguments into one JSON string per argument, for use by the dispatcher.
 */
@file:JvmName("DispatcherKt")

package com.torrovo.circuit.call

private fun notify(interceptors: List<Interceptor>, block: (Interceptor) -> Unit) {
    interceptors.forEach { interceptor ->
        try {
            block(interceptor)
        } catch (e: Exception) {
        }
    }
}

/**
 * Null or empty args give an empty array; otherwise element i is serialized into entry i, and a
 * JsonException from any element propagates.
 */
@Throws(JsonException::class)
internal fun JsonSerializer.toJson(args: Array<*>?): Array<String> {
    if (args.isNullOrEmpty()) {
        return emptyArray()
    }
    return Array(args.size) { i ->
        serialize(args[i])
    }
}
