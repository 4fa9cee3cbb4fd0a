package com.torrovo.circuit.sdk.core.json

import java.lang.reflect.Type
import unnamed.dq0
import unnamed.pr3
import unnamed.sr3
import unnamed.tr3

class ByteArrayDeserializer : sr3<ByteArray?> {
    /**
     * The bytes are the element's toString() text encoded with dq0.b.
     */
    override fun deserialize(json: tr3, typeOfT: Type, context: pr3): ByteArray? {
        return json.toString().toByteArray(dq0.b)
    }
}
