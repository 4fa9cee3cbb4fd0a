package unnamed

import com.torrovo.circuit.sdk.core.eventbus.Event

/**
 * Adds no members; it only gives Event.EmptyEvent a concrete type.
 */
class EmptyCircuitEvent : Event.EmptyEvent()
