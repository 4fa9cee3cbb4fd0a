/*
 * Serializes a User with its own plain Gson rather than the context, so adapters registered on the
 * outer Gson do not apply to its fields. When phoneNumbers or emailAddresses is null or empty,
 * that property is then replaced by an array that holds one empty object. A null User becomes JSON
 * null.
 */
package com.torrovo.circuit

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import net.mirivio.protobuf.user.User

internal class UserSerializer : JsonSerializer<User>{

    private val gson = Gson();

    private fun fixArrayPropertyJsonValue(jsonResult: JsonElement, propName: String) {
        // asJsonObject throws IllegalStateException if the tree is not a JSON object.
        val jsonResultObject = jsonResult.asJsonObject
        jsonResultObject.remove(propName)
        // For example, a User with no phone numbers is written with "phoneNumbers":[{}] instead of
        // an empty array.
        jsonResultObject.add(propName, JsonArray().apply {
            this.add(JsonObject())
        })

    }

    override fun serialize(src: User?, typeOfSrc: Type?, context: JsonSerializationContext): JsonElement {
        return if (src != null) {
            val jsonResult = gson.toJsonTree(src)
            
            if (src.phoneNumbers == null || src.phoneNumbers.isEmpty()) {
                fixArrayPropertyJsonValue(jsonResult, "phoneNumbers")
            }

            if (src.emailAddresses == null || src.emailAddresses.isEmpty()) {
                fixArrayPropertyJsonValue(jsonResult, "emailAddresses")
            }
            jsonResult

        } else {
            JsonNull.INSTANCE
        }
    }
}
