/*
 * Posts a new bus event whose payload is the callback's first argument, passed through as an
 * unparsed string.
 */
package com.torrovo.circuit.sdk.eventsmappers

import com.torrovo.circuit.sdk.core.eventbus.Event
import com.torrovo.circuit.sdk.core.eventbus.EventBus
import com.torrovo.circuit.sdk.core.js.JSCallback

/** Maps raw data events to [eventBus]. */
class RawEventMapper<E: Event.DataEvent<String>>(
    private val eventBus: EventBus,
    private val eventConstructor: (String?) -> E
): JSCallback {

    override fun invoke(jsonArgs: Array<String>) {
        // getOrNull hands the factory null when the callback arrives with no arguments, instead of
        // throwing.
        eventBus.post(eventConstructor(jsonArgs.getOrNull(0)))
    }
}
