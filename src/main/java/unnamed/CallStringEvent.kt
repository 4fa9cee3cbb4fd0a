/*
 * Carries a terminated call and the server's reason string on the event bus; call reads the call.
 */
package unnamed

import com.torrovo.circuit.sdk.core.eventbus.Event
import com.torrovo.circuit.sdk.model.call.Call

/**
 * A call was terminated, with the reason the server gives.
 */
class CallStringEvent(call: Call, reason: String) : Event.Data2Event<Call, String>(call, reason) {
    val call: Call? = data1
}
