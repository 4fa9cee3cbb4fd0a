/*
 * Adapts Gson to the JsonSerializer interface and rethrows any exception raised while Gson reads
 * or writes as JsonException. The no-argument constructor builds a Gson that writes Feature as its
 * id and RegistrationState as its blValue, each as a single JSON string, and reads them back from
 * that string; it also registers adapters for ByteArray and User. Both deserialize overloads
 * return null for the texts "null" and "undefined" before Gson is called.
 */
package com.torrovo.circuit

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.torrovo.circuit.call.JsonException
import com.torrovo.circuit.call.JsonSerializer
import com.torrovo.circuit.registrationstate.RegistrationState
import com.torrovo.circuit.sdk.core.json.ByteArrayDeserializer
import com.torrovo.circuit.sdk.model.Feature
import java.lang.reflect.Type
import net.mirivio.protobuf.user.User

class GsonSerializer(private val gson: Gson) : JsonSerializer {

    /**
     * The match is exact, so input such as " null" or "Undefined" is passed on to Gson.
     */
    private val jsonAsNullValue = listOf("null", "undefined")

    constructor() : this(
            GsonBuilder()
                    .registerSerializer<Feature> { feature, _, _ ->
                        feature?.let { JsonPrimitive(it.id) } ?: JsonNull.INSTANCE
                    }
                    .registerDeserializer<Feature> { json, _, _ ->
                        json.asString?.let { id -> Feature.values().first { it.id == id } }
                    }
                    .registerTypeAdapter<ByteArray>(ByteArrayDeserializer())
                    .registerTypeAdapter<User>(UserSerializer())
                    .registerSerializer<RegistrationState> { state, _, _ ->
                        state?.let { JsonPrimitive(it.blValue) } ?: JsonNull.INSTANCE
                    }
                    .registerDeserializer<RegistrationState> { json, _, _ ->
                        json.asString?.let { RegistrationState.fromBlValue(it) }
                    }
                    .create()
    )

    private fun isNullJson(s: String): Boolean {
        return s in jsonAsNullValue
    }

    @Throws(JsonException::class)
    override fun deserialize(source: String, type: Type): Any? {
        // The result is null for these two texts whatever type is requested.
        return if (isNullJson(source))
            null
        else try {
            gson.fromJson<Any?>(source, type)
        } catch (e: Exception) {
            throw JsonException(e)
        }
    }


    @Throws(JsonException::class)
    override fun serialize(value: Any?): String {
        return try {
            // A null value is passed straight to Gson, which writes it as "null".
            gson.toJson(value)
        } catch (e: Exception) {
            throw JsonException(e)
        }
    }


    @Throws(JsonException::class)
    override fun <T> deserialize(source: String, clazz: Class<T>): T? {
        return if (isNullJson(source))
            null
        else try {
            gson.fromJson(source, clazz)
        } catch (e: Exception) {
            throw JsonException(e)
        }
    }


}

/**
 * Wraps the lambda in a Gson JsonSerializer registered for the exact class T. The !! assertions
 * make the lambda's Type and context parameters non-null.
 */
private inline fun <reified T : Any> GsonBuilder.registerSerializer(
        crossinline body: (T?, Type, JsonSerializationContext) -> JsonElement
) = registerTypeAdapter<T>(object : com.google.gson.JsonSerializer<T> {
    override fun serialize(src: T?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        return body(src, typeOfSrc!!, context!!)
    }
})

// A JSON null is mapped to nullValue without calling the body.
private inline fun <reified T : Any> GsonBuilder.registerDeserializer(
        nullValue: T? = null,
        crossinline body: (JsonElement, Type?, JsonDeserializationContext?) -> T?
) = registerTypeAdapter<T>(object : JsonDeserializer<T> {
    // Both callers in this file use the default nullValue, so a JSON null becomes Kotlin null.
    override fun deserialize(json: JsonElement, typeOfSrc: Type?, context: JsonDeserializationContext?): T? =
            if (json is JsonNull) nullValue else body(json, typeOfSrc, context)
})

/**
 * This overload is chosen when a typed Gson JsonSerializer is passed. It registers the serializer
 * for T's exact class only, not for subclasses.
 */
private inline fun <reified T : Any> GsonBuilder.registerTypeAdapter(
        serializer: com.google.gson.JsonSerializer<out T>
): GsonBuilder = registerTypeAdapter(T::class.java, serializer)

/**
 * This overload accepts any adapter object, as with ByteArrayDeserializer, and registers it for
 * T's exact class.
 */
private inline fun <reified T : Any> GsonBuilder.registerTypeAdapter(
        typeAdapter: Any
): GsonBuilder = registerTypeAdapter(T::class.java, typeAdapter)
