package unnamed

import com.torrovo.circuit.sdk.core.eventbus.Event

/**
 * The message waiting indicator changed.
 */
class BooleanEvent(waiting: Boolean) : Event.DataEvent<Boolean>(waiting)
