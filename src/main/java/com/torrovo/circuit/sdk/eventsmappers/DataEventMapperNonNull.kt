/*
 * Single-value mapper that never posts an event carrying null. It parses only the first argument
 * with the TypeToken. It posts only when the parse returns a non-null value. An empty array, a
 * null parse result or any thrown exception is logged under TAG instead.
 */
package com.torrovo.circuit.sdk.eventsmappers

import com.google.gson.reflect.TypeToken
import com.torrovo.circuit.sdk.core.eventbus.Event
import com.torrovo.circuit.sdk.core.eventbus.EventBus
import com.torrovo.circuit.sdk.core.js.JSCallback
import com.torrovo.circuit.sdk.core.json.JsonManager
import com.torrovo.circuit.sdk.log.Log

internal class DataEventMapperNonNull<E : Event.DataEvent<out T>, T>(
    private val eventBus: EventBus,
    private val jsonManager: JsonManager,
    private val eventConstructor: (T) -> E,
    private val typeToken: TypeToken<T>
) : JSCallback {

    companion object {
        private const val TAG = "DataEventMapperNonNull"
    }

    override fun invoke(jsonArgs: Array<String>) {
        if (jsonArgs.isNotEmpty()) {
            // catch (Exception) is broad. It also catches failures from eventConstructor and
            // eventBus.post, which are logged here rather than propagated.
            try {
                val unsafeResult = jsonManager.parseJson(jsonArgs[0], typeToken)
                if (unsafeResult != null) {
                    eventBus.post(
                        eventConstructor(
                            @Suppress("UNCHECKED_CAST")
                            unsafeResult
                        )
                    )
                } else {
                    // The exception is thrown only so that the null case reaches the same
                    // catch-and-log path as parse errors.
                    throw Exception("parseJson returned null pointer")
                }
            } catch (e: Exception) {
                Log.e(TAG, e)
            }
        } else {
            // An empty argument array is reported as an error, where DataEventMapper would post a
            // null instead.
            Log.e(TAG, Exception("No arguments for conversion available"))
        }
    }

}

/** Creates [DataEventMapperNonNull] that parses event data of reified type [T]. */
internal inline fun <reified T, E : Event.DataEvent<out T>> dataEventMapperNonNull(
        eventBus: EventBus,
        jsonManager: JsonManager,
        noinline eventConstructor: (T) -> E
): DataEventMapperNonNull<E, T> = DataEventMapperNonNull(eventBus, jsonManager, eventConstructor, createTypeToken<T>())
