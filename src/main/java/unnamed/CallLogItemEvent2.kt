/*
 * Event bus data event carrying one CallLogItem, also exposed as callLogItem.
 */
package unnamed

import com.torrovo.circuit.sdk.core.eventbus.Event
import com.torrovo.circuit.sdk.model.calllog.CallLogItem

class CallLogItemEvent2(item: CallLogItem) : Event.DataEvent<CallLogItem>(item) {
    val callLogItem: CallLogItem = data
}
