/*
 * Builds a Data4EventMapper from four reified types, each captured in an anonymous TypeToken
 * subclass so that generic signatures reach Gson. The declared return type is JSCallback rather
 * than the concrete mapper class, so callers see only invoke.
 */
package com.torrovo.circuit.sdk.eventsmappers

import com.google.gson.reflect.TypeToken
import com.torrovo.circuit.sdk.core.eventbus.Event
import com.torrovo.circuit.sdk.core.eventbus.EventBus
import com.torrovo.circuit.sdk.core.js.JSCallback
import com.torrovo.circuit.sdk.core.json.JsonManager

internal inline fun <reified T, reified U, reified V, reified W, E : Event.Data4Event<out T, out U, out V, out W>>
        data4EventMapper(
    eventBus: EventBus,
    jsonManager: JsonManager,
    noinline eventConstructor: (T, U, V, W) -> E
): JSCallback = Data4EventMapper(
    eventBus,
    jsonManager,
    eventConstructor,
    object : TypeToken<T>() {},
    object : TypeToken<U>() {},
    object : TypeToken<V>() {},
    object : TypeToken<W>() {}
)
