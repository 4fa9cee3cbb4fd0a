/*
 * Maps the first JS argument to a single-value event through a pluggable deserialize function. The
 * primary constructor takes that function directly, and the secondary one wraps JsonManager
 * parsing with a TypeToken. An empty argument array posts an event holding null, while a
 * JSONException is logged and posts nothing.
 */
package com.torrovo.circuit.sdk.eventsmappers

import com.google.gson.reflect.TypeToken
import com.torrovo.circuit.sdk.core.eventbus.Event
import com.torrovo.circuit.sdk.core.eventbus.EventBus
import com.torrovo.circuit.sdk.core.js.JSCallback
import com.torrovo.circuit.sdk.core.json.JsonManager
import com.torrovo.circuit.sdk.log.Log
import org.json.JSONException

internal class DataEventMapper<E : Event.DataEvent<out T>, T>(
    private val eventBus: EventBus,
    private val eventConstructor: (T) -> E,
    private val deserialize: (String) -> T?
) : JSCallback {

    companion object {
        private const val TAG = "DataEventMapper"
    }

    override fun invoke(jsonArgs: Array<String>) {
        // Only jsonArgs[0] is read, and any further arguments are ignored.
        val obj = if (jsonArgs.isNotEmpty()) {
            try {
                deserialize(jsonArgs[0])
            } catch (e: JSONException) {
                Log.e(TAG, e)
                return
            }
        } else {
            null
        }
        // A null from deserialize, or from an empty array, is passed to eventConstructor through
        // the unchecked cast as a null T.
        eventBus.post(
            eventConstructor(
                @Suppress("UNCHECKED_CAST")
                obj as T
            )
        )
    }

    /**
     * Adapts JsonManager and a TypeToken into the deserialize function. Parsing is deferred to
     * each invoke, so the string is parsed anew on every callback.
     */
    constructor(
        eventBus: EventBus,
        jsonManager: JsonManager,
        eventConstructor: (T) -> E,
        typeToken: TypeToken<T>
    ) : this(
        eventBus,
        eventConstructor,
        { str -> jsonManager.parseJson(str, typeToken) }
    )

}
