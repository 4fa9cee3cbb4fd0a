/*
 * Builds a DataEventMapper for reified T. T is captured as an anonymous TypeToken subclass, so its
 * generic type is kept when the secondary constructor parses with JsonManager.
 */
package com.torrovo.circuit.sdk.eventsmappers

import com.google.gson.reflect.TypeToken
import com.torrovo.circuit.sdk.core.eventbus.Event
import com.torrovo.circuit.sdk.core.eventbus.EventBus
import com.torrovo.circuit.sdk.core.json.JsonManager

internal inline fun <reified T, E : Event.DataEvent<out T>> dataEventMapper(
    eventBus: EventBus,
    jsonManager: JsonManager,
    noinline eventConstructor: (T) -> E
) = DataEventMapper(eventBus, jsonManager, eventConstructor, object : TypeToken<T>() {})
