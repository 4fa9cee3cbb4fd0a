/*
 * Builds a Data3EventMapper from reified T, U and V. Each type is captured as an anonymous
 * TypeToken subclass, so their full generic signatures survive erasure and reach Gson at parse
 * time.
 */
package com.torrovo.circuit.sdk.eventsmappers

import com.google.gson.reflect.TypeToken
import com.torrovo.circuit.sdk.core.eventbus.Event
import com.torrovo.circuit.sdk.core.eventbus.EventBus
import com.torrovo.circuit.sdk.core.json.JsonManager

internal inline fun <reified T, reified U, reified V, E : Event.Data3Event<out T, out U, out V>>
        data3EventMapper(
    eventBus: EventBus,
    jsonManager: JsonManager,
    noinline eventConstructor: (T, U, V) -> E
) = Data3EventMapper(
    eventBus,
    jsonManager,
    eventConstructor,
    object : TypeToken<T>() {},
    object : TypeToken<U>() {},
    object : TypeToken<V>() {}
)
