/*
 * Payload-free event, an Event.EmptyEvent with nothing added.
 */
package unnamed

import com.torrovo.circuit.sdk.core.eventbus.Event

class PlainEvent : Event.EmptyEvent()
