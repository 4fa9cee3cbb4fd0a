/*
 * Three-value version of the JSON-to-event mapping. Each of the first three arguments is parsed in
 * order with its matching TypeToken. An absent argument becomes null. The first JSONException is
 * logged and ends the call before any event is built, so either a complete event is posted or none
 * is.
 */
package com.torrovo.circuit.sdk.eventsmappers

import com.google.gson.reflect.TypeToken
import com.torrovo.circuit.sdk.core.eventbus.Event
import com.torrovo.circuit.sdk.core.eventbus.EventBus
import com.torrovo.circuit.sdk.core.js.JSCallback
import com.torrovo.circuit.sdk.core.json.JsonManager
import com.torrovo.circuit.sdk.log.Log
import org.json.JSONException

internal class Data3EventMapper<E : Event.Data3Event<out T, out U, out V>, T, U, V>(
    private val eventBus: EventBus,
    private val jsonManager: JsonManager,
    private val eventConstructor: (T, U, V) -> E,
    private val type1Token: TypeToken<T>,
    private val type2Token: TypeToken<U>,
    private val type3Token: TypeToken<V>,
) : JSCallback {

    companion object {
        private const val TAG = "Data3EventMapper"
    }

    override fun invoke(jsonArgs: Array<String>) {
        val size = jsonArgs.size

        // size is checked before each index, so an empty array yields three nulls rather than an
        // ArrayIndexOutOfBoundsException.
        val arg1 = if (size > 0) {
            try {
                jsonManager.parseJson(jsonArgs[0], type1Token)
            } catch (e: JSONException) {
                Log.e(TAG, e)
                return
            }
        } else null

        val arg2 = try {
            if (size > 1) jsonManager.parseJson(jsonArgs[1], type2Token) else null
        } catch (e: JSONException) {
            Log.e(TAG, e)
            return
        }

        val arg3 = try {
            if (size > 2) jsonManager.parseJson(jsonArgs[2], type3Token) else null
        } catch (e: JSONException) {
            Log.e(TAG, e)
            return
        }

        // Nulls from missing arguments reach eventConstructor through the unchecked casts.
        // Arguments beyond the third are never read.
        eventBus.post(eventConstructor(
            @Suppress("UNCHECKED_CAST")
            arg1 as T,
            @Suppress("UNCHECKED_CAST")
            arg2 as U,
            @Suppress("UNCHECKED_CAST")
            arg3 as V
        ))
    }

}
