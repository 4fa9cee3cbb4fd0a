/*
 * Publishes a Call as the payload of an event-bus data event.
 */
package unnamed

import com.torrovo.circuit.sdk.core.eventbus.Event
import com.torrovo.circuit.sdk.model.call.Call

class CallEvent(val call: Call) : Event.DataEvent<Call>(call)
