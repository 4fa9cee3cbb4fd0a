package com.torrovo.circuit.sdk.core.json

import java.lang.reflect.Type
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

class ByteArrayDeserializer : JsonDeserializer<ByteArray?> {
    /**
     * The bytes are the element's toString() text encoded as UTF-8.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ByteArray? {
        return json.toString().toByteArray(Charsets.UTF_8)
    }
}
