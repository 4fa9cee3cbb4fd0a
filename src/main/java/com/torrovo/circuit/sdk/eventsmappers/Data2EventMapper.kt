/*
 * Turns a JS callback's JSON string arguments into a two-value event and posts it on the event
 * bus. Each of the first two arguments is parsed by JsonManager against its own TypeToken. A
 * missing argument becomes null, and a JSONException on either argument is logged and no event is
 * posted.
 */
package com.torrovo.circuit.sdk.eventsmappers

import com.google.gson.reflect.TypeToken
import com.torrovo.circuit.sdk.core.eventbus.Event
import com.torrovo.circuit.sdk.core.eventbus.EventBus
import com.torrovo.circuit.sdk.core.js.JSCallback
import com.torrovo.circuit.sdk.core.json.JsonManager
import com.torrovo.circuit.sdk.log.Log
import org.json.JSONException

internal class Data2EventMapper<E : Event.Data2Event<out T, out U>, T, U>(
    private val eventBus: EventBus,
    private val jsonManager: JsonManager,
    private val eventConstructor: (T, U) -> E,
    private val type1Token: TypeToken<T>,
    private val type2Token: TypeToken<U>,
) : JSCallback {

    companion object {
        private const val TAG = "Data2EventMapper"
    }

    override fun invoke(jsonArgs: Array<String>) {
        val size = jsonArgs.size
        // Argument 1 is parsed before argument 2, so a parse failure in the first returns before
        // the second is even read.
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
        // The unchecked casts let null through for missing arguments. For example, with a single
        // argument, arg2 is null cast to U. Arguments beyond the second are ignored.
        eventBus.post(eventConstructor(
            @Suppress("UNCHECKED_CAST")
            arg1 as T,
            @Suppress("UNCHECKED_CAST")
            arg2 as U
        ))
    }
}
