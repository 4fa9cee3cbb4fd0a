/*
 * Converts values to JSON strings and back, targeting either a reflective Type or a Class.
 */
package com.torrovo.circuit.call

import java.lang.reflect.Type

public interface JsonSerializer {
    public fun serialize(value: Any?): String

    public fun deserialize(json: String, type: Type): Any?

    public fun <T> deserialize(json: String, type: Class<T>): T?
}
