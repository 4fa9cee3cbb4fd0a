/*
 * Delivers a new call log item with its matching journal filters over the event bus; callLogItem
 * and filters read the two values back.
 */
package unnamed

import com.torrovo.circuit.sdk.core.eventbus.Event
import com.torrovo.circuit.sdk.model.calllog.CallLogItem
import com.torrovo.circuit.sdk.model.calllog.JournalFilter

/**
 * An item was added to the call log, with the journal filters whose lists it belongs to.
 */
class CallLogItemFilters(item: CallLogItem, filters: List<JournalFilter>) :
    Event.Data2Event<CallLogItem, List<JournalFilter>>(item, filters) {
    val callLogItem: CallLogItem? = data1

    val filters: List<JournalFilter>? = data2
}
