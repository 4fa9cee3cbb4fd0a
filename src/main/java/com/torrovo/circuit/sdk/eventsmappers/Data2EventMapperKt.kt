/*
 * Builds a Data2EventMapper from reified T and U. Each type is captured in an anonymous TypeToken
 * subclass, so Gson keeps full generic types such as List<String> that erasure would otherwise
 * drop.
 */
package com.torrovo.circuit.sdk.eventsmappers

import com.google.gson.reflect.TypeToken
import com.torrovo.circuit.sdk.core.eventbus.Event
import com.torrovo.circuit.sdk.core.eventbus.EventBus
import com.torrovo.circuit.sdk.core.json.JsonManager

internal inline fun <reified T, reified U, E : Event.Data2Event<out T, out U>> data2EventMapper(
    eventBus: EventBus,
    jsonManager: JsonManager,
    noinline eventConstructor: (T, U) -> E
) = Data2EventMapper(eventBus, jsonManager, eventConstructor, object : TypeToken<T>() {}, object : TypeToken<U>() {})
