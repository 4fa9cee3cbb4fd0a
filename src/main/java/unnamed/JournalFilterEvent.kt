package unnamed

import com.torrovo.circuit.sdk.core.eventbus.Event
import com.torrovo.circuit.sdk.model.calllog.JournalFilter

/**
 * The call log entries of one journal filter were cleared.
 */
class JournalFilterEvent(filter: JournalFilter) : Event.DataEvent<JournalFilter>(filter) {
    val journalFilter: JournalFilter? = data
}
