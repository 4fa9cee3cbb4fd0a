/*
 * An event that carries a nullable integer, also exposed directly as value.
 */
package unnamed

import com.torrovo.circuit.sdk.core.eventbus.Event

class IntegerDataEvent(val value: Int?) : Event.DataEvent<Int?>(value)
