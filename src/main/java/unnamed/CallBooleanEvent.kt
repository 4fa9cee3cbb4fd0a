/*
 * Puts an ended call and whether it was replaced on the event bus; call reads the first value.
 */
package unnamed

import com.torrovo.circuit.sdk.core.eventbus.Event
import com.torrovo.circuit.sdk.model.call.Call

/**
 * A call ended; replaced tells whether another call took its place.
 */
class CallBooleanEvent(call: Call, replaced: Boolean) : Event.Data2Event<Call, Boolean>(call, replaced) {
    val call: Call? = data1
}
