/*
 * Holds the call log screen's journal filter, which defaults to JournalFilter.ALL.
 */
package unnamed

import com.torrovo.circuit.sdk.model.calllog.JournalFilter

class CallLogScreenState(var journalFilter: JournalFilter) {
    constructor() : this(JournalFilter.ALL)

    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        if (obj !is CallLogScreenState) return false

        // Filters compare by reference; since journalFilter is a var that feeds hashCode, changing
        // it while the object sits in a hash set or map alters its hash.
        return journalFilter === obj.journalFilter
    }

    override fun hashCode(): Int {
        return journalFilter.hashCode()
    }

    override fun toString(): String {
        return "CallLogScreenState(journalFiler=$journalFilter)"
    }
}
