package unnamed

import com.torrovo.circuit.sdk.core.eventbus.Event

/**
 * A routing or forwarding setting changed on the server; value is its new state.
 */
class BooleanEventWrapper(val value: Boolean) : Event.DataEvent<Boolean>(value)
