/*
 * An event that carries a Call and exposes it under the name call.
 */
package unnamed

import com.torrovo.circuit.sdk.core.eventbus.Event
import com.torrovo.circuit.sdk.model.call.Call

class CallDataEvent(call: Call) : Event.DataEvent<Call>(call) {
    val call: Call = data
}
