/*
 * Carries a call whose state changed over the event bus; call exposes it.
 */
package unnamed

import com.torrovo.circuit.sdk.core.eventbus.Event
import com.torrovo.circuit.sdk.model.call.Call

/**
 * A call changed its state.
 */
class CallEventWrapper(call: Call) : Event.DataEvent<Call>(call) {
    val call: Call? = data
}
