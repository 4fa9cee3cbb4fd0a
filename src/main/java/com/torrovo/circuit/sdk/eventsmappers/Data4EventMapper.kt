/*
 * Four-value version of the JSON-to-event mapping. Up to four arguments are parsed in order, each
 * with its own TypeToken, and missing positions become null. Unlike the two- and three-value
 * mappers, all parsing and the post share one try block.
 */
package com.torrovo.circuit.sdk.eventsmappers

import com.google.gson.reflect.TypeToken
import com.torrovo.circuit.sdk.core.eventbus.Event
import com.torrovo.circuit.sdk.core.eventbus.EventBus
import com.torrovo.circuit.sdk.core.js.JSCallback
import com.torrovo.circuit.sdk.core.json.JsonManager
import com.torrovo.circuit.sdk.log.Log
import org.json.JSONException

internal class Data4EventMapper<E : Event.Data4Event<out T, out U, out V, out W>, T, U, V, W>(
    private val eventBus: EventBus,
    private val jsonManager: JsonManager,
    private val eventConstructor: (T, U, V, W) -> E,
    private val type1Token: TypeToken<T>,
    private val type2Token: TypeToken<U>,
    private val type3Token: TypeToken<V>,
    private val type4Token: TypeToken<W>
) : JSCallback {

    companion object {
        private const val TAG = "Data4EventMapper"
    }

    override fun invoke(jsonArgs: Array<String>) {
        val size = jsonArgs.size
        // Because everything sits in one try, a JSONException from any argument skips the post. So
        // does a JSONException thrown by eventConstructor or by eventBus.post itself; it is logged
        // in the same way. Other exception types propagate to the caller.
        try {
            val arg1 = if (size > 0) jsonManager.parseJson(jsonArgs[0], type1Token) else null
            val arg2 = if (size > 1) jsonManager.parseJson(jsonArgs[1], type2Token) else null
            val arg3 = if (size > 2) jsonManager.parseJson(jsonArgs[2], type3Token) else null
            val arg4 = if (size > 3) jsonManager.parseJson(jsonArgs[3], type4Token) else null

            eventBus.post(eventConstructor(
                @Suppress("UNCHECKED_CAST")
                arg1 as T,
                @Suppress("UNCHECKED_CAST")
                arg2 as U,
                @Suppress("UNCHECKED_CAST")
                arg3 as V,
                @Suppress("UNCHECKED_CAST")
                arg4 as W
            ))
        } catch (e: JSONException) {
            Log.e(TAG, e)
        }
    }

}
