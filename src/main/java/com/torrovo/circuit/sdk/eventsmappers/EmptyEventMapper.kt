/*
 * Turns a JS callback into a bus event: each invocation ignores its arguments and posts a fresh
 * event from the factory.
 */
package com.torrovo.circuit.sdk.eventsmappers

import com.torrovo.circuit.sdk.core.eventbus.Event
import com.torrovo.circuit.sdk.core.eventbus.EventBus
import com.torrovo.circuit.sdk.core.js.JSCallback

/** Maps empty events to [eventBus]. */
class EmptyEventMapper<E: Event.EmptyEvent>(
    private val eventBus: EventBus,
    private val eventConstructor: () -> E
): JSCallback {

    override fun invoke(jsonArgs: Array<String>) {
        eventBus.post(eventConstructor())
    }
}
