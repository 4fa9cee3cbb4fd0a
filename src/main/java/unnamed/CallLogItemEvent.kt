/*
 * Wraps a CallLogItem as an event-bus data event and exposes the same item again through the
 * callLogItem field.
 */
package unnamed

import com.torrovo.circuit.sdk.core.eventbus.Event
import com.torrovo.circuit.sdk.model.calllog.CallLogItem

/**
 * Call log item event
 *
 */
class CallLogItemEvent(callLogItem: CallLogItem) : Event.DataEvent<CallLogItem>(callLogItem) {
    @JvmField
    val callLogItem: CallLogItem

    init {
        this.callLogItem = data
    }
}
