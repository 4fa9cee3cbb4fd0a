/*
 * Carries a list of ids as its data, also readable as the ids property.
 */
package unnamed

import com.torrovo.circuit.sdk.core.eventbus.Event

/**
 * The users with these ids were loaded.
 */
class StringListEvent(ids: List<String>) : Event.DataEvent<List<String>>(ids) {
    val ids: List<String>? = data
}
