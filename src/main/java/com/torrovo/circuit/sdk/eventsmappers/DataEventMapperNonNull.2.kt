package com.torrovo.circuit.sdk.eventsmappers

import com.torrovo.circuit.sdk.core.eventbus.Event
import com.torrovo.circuit.sdk.core.eventbus.EventBus
import com.torrovo.circuit.sdk.core.json.JsonManager

/** Creates [DataEventMapperNonNull] that parses event data of reified type [T]. */
inline fun <reified T, E : Event.DataEvent<T>> dataEventMapperNonNull(
        eventBus: EventBus,
        jsonManager: JsonManager,
        noinline eventConstructor: (T) -> E
): DataEventMapperNonNull<E, T> = DataEventMapperNonNull(eventBus, jsonManager, createTypeToken<T>(), eventConstructor)
